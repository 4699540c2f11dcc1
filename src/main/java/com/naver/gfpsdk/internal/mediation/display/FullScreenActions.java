package com.naver.gfpsdk.internal.mediation.display;

import z8.l_2;

/**
 * Action name strings for full screen ad state changes. Sender and receiver must use identical
 * strings, or a change goes unmatched.
 */
public final class FullScreenActions {

    @l_2
    public static final String CONFIG_CHANGE_ACTION = "com.naver.gfpsdk.nda.fullscreen.config_change";

    @l_2
    public static final String READY_TO_SHOW_ACTION = "com.naver.gfpsdk.nda.fullscreen.ready_to_show";

    @l_2
    public static final String DESTROY_ACTION = "com.naver.gfpsdk.nda.fullscreen.destroy";

    @l_2
    public static final String HIDDEN_ACTION = "com.naver.gfpsdk.nda.fullscreen.hidden";

    @l_2
    public static final String SHOWN_ACTION = "com.naver.gfpsdk.nda.fullscreen.shown";

    private FullScreenActions() {
        // no instance
    }

    @l_2
    public static final FullScreenActions INSTANCE = new FullScreenActions();
}
