package util.halt;

import kotlin.internal.f_2;

public final class ProcessHalter {

    @f_2
    private static final Void haltJvm(int status) {
        System.exit(status);
        // Reached only if System.exit returns. The throw lets a Void method end without a return.
        String str = "System.exit returned normally, while it was supposed to halt JVM.";
        throw new RuntimeException(str);
    }
}
