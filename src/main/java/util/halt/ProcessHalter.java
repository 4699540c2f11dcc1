/*
 * Halts the JVM with the given status; the trailing throw runs only if System.exit returns.
 */
package util.halt;

import kotlin.internal.InlineOnly;

public final class ProcessHalter {

    @InlineOnly
    private static final Void haltJvm(int status) {
        System.exit(status);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
