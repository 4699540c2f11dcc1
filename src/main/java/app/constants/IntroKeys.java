package app.constants;

import z8.l_2;

public final class IntroKeys {

    private IntroKeys() {
    }

    @l_2
    public static final IntroKeys INSTANCE = new IntroKeys();

    /**
     * INTRO_BACKGROUND and INTRO_CENTER begin with this value plus '_', so a startsWith check on
     * INTRO matches all three.
     */
    @l_2
    public static final String INTRO = "intro";

    @l_2
    public static final String INTRO_BACKGROUND = "intro_background";

    @l_2
    public static final String INTRO_CENTER = "intro_center";

    @l_2
    public static final String BUNDLE = "bundle";

    @l_2
    public static final String WEBVIEW_STATE_JOURNAL = "webview_state_journal";

    @l_2
    public static final String SCREENSHOT = "screenshot";
}
