package com.drabenia.android.portalmini.util;

/**
 * Extra that tells the main screen how it was launched (LauncherCheckActivity, NateBrowserActivity).
 */
public final class IntentExtras {
	public static final String EXTRA_LAUNCH_TYPE = "launch_type";
	public static final String KEY_LAUNCH_TYPE = EXTRA_LAUNCH_TYPE;
	public static final String LAUNCH_TYPE_VIEW = "view";
	public static final String LAUNCH_TYPE_BROWSER = "browser";
	public static final String LAUNCH_TYPE_MENU = "menu";

	private IntentExtras() {
	}
}
