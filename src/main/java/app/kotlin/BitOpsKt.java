/*
 * Bitwise and, or, xor and not for byte and short. Each widens its operands to int, applies the
 * operator and casts back, so only the low 8 or 16 bits remain.
 */
package app.kotlin;

import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

public final class BitOpsKt {
    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final byte andByte(byte b, byte b2) {
        // Sign extension does no harm: (byte)-1 & (byte)15 widens to 0xFFFFFFFF & 15 = 15, which
        // casts back to 15.
        return (byte) (b & b2);
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final short andShort(short s, short s2) {
        return (short) (s & s2);
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final byte invertByte(byte b) {
        // ~ acts on the widened int: b = 15 gives ~15 = -16, which fits in a byte and stays -16
        // after the cast.
        return (byte) (~b);
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final short invertShort(short s) {
        return (short) (~s);
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final byte orByte(byte b, byte b2) {
        return (byte) (b | b2);
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final short orShort(short s, short s2) {
        return (short) (s | s2);
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final byte xorByte(byte b, byte b2) {
        return (byte) (b ^ b2);
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    private static final short xorShort(short s, short s2) {
        return (short) (s ^ s2);
    }
}
