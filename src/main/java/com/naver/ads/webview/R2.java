/*
 * Holds integer resource ids in nested holder classes grouped by resource type, with private
 * constructors that block instantiation. The fields are static but not final, so any code can
 * reassign them.
 */
package com.naver.ads.webview;

public final class R2 {
    private R2() {
    }

    public static final class Id {
        public static int adWebViewId = 2131296509;
        public static int adWebViewContainerId = 2131296524;

        private Id() {
        }
    }

    /**
     * Inside R2 this nested class shadows java.lang.String, so a plain String there refers to this
     * class.
     */
    public static final class String {
        public static int adWebViewString = 2131886562;

        private String() {
        }
    }

    public static final class Drawable2 {
        public static int adWebViewDrawable = 2131231307;

        private Drawable2() {
        }
    }

    public static final class Layout {
        public static int adWebViewLayout = 2131100700;

        private Layout() {
        }
    }

    public static final class Style {
        public static int adWebViewStyle = 2131952769;

        private Style() {
        }
    }

    public static final class Dimen {
        public static int adWebViewDimen = 2131493090;

        private Dimen() {
        }
    }
}
