package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import y6.a_2;
import y6.e_2;
import z8.l_2;

/**
 * Both values are plain strings. BrowserKeyDef has source retention, so reflection cannot see it.
 */
public final class BrowserKeys {

    private BrowserKeys() {
    }

    @l_2
    public static final BrowserKeys INSTANCE = new BrowserKeys();

    @l_2
    public static final String BROWSER_KEY = "brower";

    @l_2
    public static final String HISTORY = "history";

    @Retention(RetentionPolicy.SOURCE)
    @e_2(a_2.SOURCE)
    public @interface BrowserKeyDef {
    }
}
