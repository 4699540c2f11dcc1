/*
 * Holds this library's resource IDs in static holders: one drawable, four attributes and one
 * styleable array with an index field per entry, plus descriptive aliases copied from the
 * letter-named fields.
 */
package ads.core;

public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class DrawableIds {

        private DrawableIds() {
        }

        public static int a = 2131231297;

        /** The placeholder image of the call-to-action view. */
        public static int placeholder = a;
    }

    public static final class AttrIds {

        private AttrIds() {
        }

        public static int a = 2130969450;

        public static int b = 2130969451;

        public static int c = 2130969452;

        public static int d = 2130969465;
    }

    public static final class StyleableIds {

        private StyleableIds() {
        }

        /**
         * Entries equal AttrIds a–d in order, so a[b] through a[e] give AttrIds.a through
         * AttrIds.d.
         */
        public static int[] a = new int[] { 2130969450, 2130969451, 2130969452, 2130969465 };
        public static int b = 0;
        public static int c = 1;
        public static int d = 2;
        public static int e = 3;

        /** CtaTextView's styleable: ctaBackgroundEnabled, ctaImageResId, ctaPaddingStart, ctaPaddingEnd. */
        public static int[] CtaTextView = a;
        /**
         * An int copy of b taken at class initialization, while CtaTextView shares a's array
         * object.
         */
        public static int backgroundEnabled = b;
        public static int imageResId = c;
        public static int paddingStart = d;
        public static int paddingEnd = e;
    }
}
