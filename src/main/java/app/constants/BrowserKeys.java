/*
 * Declares two string keys, one for browser data and one for history, plus a source-only marker
 * annotation.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import kotlin.annotation.AnnotationRetention;
import org.jetbrains.annotations.NotNull;

public final class BrowserKeys {

    private BrowserKeys() {
    }

    @NotNull
    public static final BrowserKeys INSTANCE = new BrowserKeys();

    @NotNull
    public static final String BROWSER_KEY = "brower";

    @NotNull
    public static final String HISTORY = "history";

    /**
     * Has no members and is dropped at compile time, so it only documents intent in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface BrowserKeyDef {
    }
}
