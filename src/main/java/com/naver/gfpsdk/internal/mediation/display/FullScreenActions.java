/*
 * Holds the action strings for full screen ad lifecycle notifications: config change, ready to
 * show, destroy, hidden and shown.
 */
package com.naver.gfpsdk.internal.mediation.display;

import org.jetbrains.annotations.NotNull;

public final class FullScreenActions {

    /**
     * All five share the com.naver.gfpsdk.nda.fullscreen. prefix, so each action differs only in
     * its last segment.
     */
    @NotNull
    public static final String CONFIG_CHANGE_ACTION = "com.naver.gfpsdk.nda.fullscreen.config_change";

    @NotNull
    public static final String READY_TO_SHOW_ACTION = "com.naver.gfpsdk.nda.fullscreen.ready_to_show";

    @NotNull
    public static final String DESTROY_ACTION = "com.naver.gfpsdk.nda.fullscreen.destroy";

    @NotNull
    public static final String HIDDEN_ACTION = "com.naver.gfpsdk.nda.fullscreen.hidden";

    @NotNull
    public static final String SHOWN_ACTION = "com.naver.gfpsdk.nda.fullscreen.shown";

    private FullScreenActions() {
        // no instance
    }

    @NotNull
    public static final FullScreenActions INSTANCE = new FullScreenActions();
}
