/*
 * Models the mark that can follow an item in a DTD content model, with four shared instances for
 * none, optional, zero-or-more and one-or-more.
 */
package com.wutka.dtd;

import java.io.IOException;
import java.io.PrintWriter;

public class e_2 implements DTDOutput {
    public int type;
    public String name;

    public static final e_2 NONE = new e_2(0, "NONE");
    public static final e_2 OPTIONAL = new e_2(1, "OPTIONAL");
    public static final e_2 ZEROMANY = new e_2(2, "ZEROMANY");
    public static final e_2 ONEMANY = new e_2(3, "ONEMANY");

    public e_2(int value, String name) {
        this.type = value;
        this.name = name;
    }

    @Override
    public void write(PrintWriter out) throws IOException {
        // Picks the mark by identity with the shared constants, so an instance built elsewhere
        // prints nothing even when its type matches one of them.
        if (this == NONE) {
            // nothing
        }
        else if (this == OPTIONAL) {
            out.print("?");
        }
        else if (this == ZEROMANY) {
            out.print("*");
        }
        else if (this == ONEMANY) {
            out.print("+");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (! (obj instanceof e_2)) return false;

        e_2 compare = (e_2) obj;
        // Equality and the hash use only the type code; name is ignored.
        return compare.type == type;
    }

    @Override
    public int hashCode() {
        return type;
    }
}
