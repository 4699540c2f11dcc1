/*
 * Single static entry point that passes the optional options, null included, to
 * VastParser.ParserFactory.create and returns the VastParser it builds; no parsing happens here.
 */
package ads.vast;

import kotlin.jvm.JvmStatic;

import ads.rendering.OptimizationOptions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VastParserKt {
    static {
        VastParser.ParserFactory factory = VastParser.ParserFactory;
    }

    @JvmStatic
    @NotNull
    public static VastParser parseVast(@Nullable OptimizationOptions options) {
        return VastParser.ParserFactory.create(options);
    }
}
