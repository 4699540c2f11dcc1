package com.wutka.dtd;

import java.io.IOException;
import java.io.PrintWriter;

public class e_2 implements DTDOutput {
    public int a;
    public String b;

    /**
     * Shared constants; the int tells them apart and is what equals compares.
     */
    public static final e_2 c = new e_2(0, "NONE");
    public static final e_2 d = new e_2(1, "OPTIONAL");
    public static final e_2 e = new e_2(2, "ZEROMANY");
    public static final e_2 f = new e_2(3, "ONEMANY");

    public e_2(int value, String name) {
        this.a = value;
        this.b = name;
    }

    @Override
    public void write(PrintWriter out) throws IOException {
        // Checked by reference, so only these four constants print a suffix.
        if (this == c) {
            // nothing
        }
        else if (this == d) {
            out.print("?");
        }
        else if (this == e) {
            out.print("*");
        }
        else if (this == f) {
            out.print("+");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (! (obj instanceof e_2)) return false;

        e_2 compare = (e_2) obj;
        // Equality rests on the number alone; the name is ignored.
        return compare.a == a;
    }

    @Override
    public int hashCode() {
        return a;
    }
}
