/*
 * Provides string keys for intro screen parts, a bundle, a web view state journal and a
 * screenshot.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class IntroKeys {

    private IntroKeys() {
    }

    /**
     * The private constructor leaves this as the sole instance.
     */
    @NotNull
    public static final IntroKeys INSTANCE = new IntroKeys();

    @NotNull
    public static final String INTRO = "intro";

    @NotNull
    public static final String INTRO_BACKGROUND = "intro_background";

    @NotNull
    public static final String INTRO_CENTER = "intro_center";

    @NotNull
    public static final String BUNDLE = "bundle";

    @NotNull
    public static final String WEBVIEW_STATE_JOURNAL = "webview_state_journal";

    @NotNull
    public static final String SCREENSHOT = "screenshot";
}
