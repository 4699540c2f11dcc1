/*
 * Re-exports the app R's styleable arrays and attribute indexes for three custom views under one
 * holder, so view code can read its XML attributes through these constants. Each view gets the
 * same nine attributes: aspect ratio, resize mode, one uniform corner radius, four per-corner
 * radii, and a border colour and width. An int[] styleable is what obtainStyledAttributes takes,
 * and each int constant is an index into the TypedArray it returns.
 */
package views;

import com.drabenia.android.portalmini.R;

/**
 * The styleables of the library's decorated views (NasFrameLayout, NasImageView, NasTextView),
 * from the app's R (res/values/attrs_ads.xml).
 */
public final class ViewResourceIds {

    /**
     * The constructor is private and nothing here calls it, so the class serves only as a
     * namespace for constants.
     */
    private ViewResourceIds() {
    }

    /**
     * The nested holder for the styleable values; its constructor is private too.
     */
    public static final class StyleableIds {

        private StyleableIds() {
        }

        /**
         * The NasFrameLayout_ constants below are indexes into this array, so use them only on a
         * TypedArray obtained with this array.
         */
        public static final int[] NasFrameLayout = R.styleable.NasFrameLayout;
        public static final int NasFrameLayout_aspectRatio = R.styleable.NasFrameLayout_aspectRatio;
        public static final int NasFrameLayout_resizeMode = R.styleable.NasFrameLayout_resizeMode;
        public static final int NasFrameLayout_cornerRadius = R.styleable.NasFrameLayout_cornerRadius;
        public static final int NasFrameLayout_cornerRadiusTopLeft = R.styleable.NasFrameLayout_cornerRadiusTopLeft;
        public static final int NasFrameLayout_cornerRadiusTopRight = R.styleable.NasFrameLayout_cornerRadiusTopRight;
        public static final int NasFrameLayout_cornerRadiusBottomRight = R.styleable.NasFrameLayout_cornerRadiusBottomRight;
        public static final int NasFrameLayout_cornerRadiusBottomLeft = R.styleable.NasFrameLayout_cornerRadiusBottomLeft;
        public static final int NasFrameLayout_borderColor = R.styleable.NasFrameLayout_borderColor;
        public static final int NasFrameLayout_borderWidth = R.styleable.NasFrameLayout_borderWidth;

        /**
         * These are the same nine attributes as the frame layout's, but they index NasImageView's
         * own array, so pair them only with that array.
         */
        public static final int[] NasImageView = R.styleable.NasImageView;
        public static final int NasImageView_aspectRatio = R.styleable.NasImageView_aspectRatio;
        public static final int NasImageView_resizeMode = R.styleable.NasImageView_resizeMode;
        public static final int NasImageView_cornerRadius = R.styleable.NasImageView_cornerRadius;
        public static final int NasImageView_cornerRadiusTopLeft = R.styleable.NasImageView_cornerRadiusTopLeft;
        public static final int NasImageView_cornerRadiusTopRight = R.styleable.NasImageView_cornerRadiusTopRight;
        public static final int NasImageView_cornerRadiusBottomRight = R.styleable.NasImageView_cornerRadiusBottomRight;
        public static final int NasImageView_cornerRadiusBottomLeft = R.styleable.NasImageView_cornerRadiusBottomLeft;
        public static final int NasImageView_borderColor = R.styleable.NasImageView_borderColor;
        public static final int NasImageView_borderWidth = R.styleable.NasImageView_borderWidth;

        /**
         * The text view's nine indexes likewise belong to NasTextView's array alone.
         */
        public static final int[] NasTextView = R.styleable.NasTextView;
        public static final int NasTextView_aspectRatio = R.styleable.NasTextView_aspectRatio;
        public static final int NasTextView_resizeMode = R.styleable.NasTextView_resizeMode;
        public static final int NasTextView_cornerRadius = R.styleable.NasTextView_cornerRadius;
        public static final int NasTextView_cornerRadiusTopLeft = R.styleable.NasTextView_cornerRadiusTopLeft;
        public static final int NasTextView_cornerRadiusTopRight = R.styleable.NasTextView_cornerRadiusTopRight;
        public static final int NasTextView_cornerRadiusBottomRight = R.styleable.NasTextView_cornerRadiusBottomRight;
        public static final int NasTextView_cornerRadiusBottomLeft = R.styleable.NasTextView_cornerRadiusBottomLeft;
        public static final int NasTextView_borderColor = R.styleable.NasTextView_borderColor;
        public static final int NasTextView_borderWidth = R.styleable.NasTextView_borderWidth;
    }
}
