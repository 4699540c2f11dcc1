/*
 * Supplies the fixed measurements a shopping-style native ad template is laid out with, choosing
 * between two hard-coded sets by the width available. Callers reach the singleton factory through
 * the FACTORY constant and call forWidth, which builds a new spec object on every call; the
 * template then reads sizes through the getters. Both sets hold the same kinds of values, and each
 * gets its outer margin by passing itself to ShoppingLayoutSpecDefaults instead of storing one.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.specialshopping;

import androidx.annotation.NonNull;
import layout.ShoppingLayoutSpecDefaults;

public interface ShoppingLayoutSpec {
    /**
     * Shared entry point; it is the same object as ShoppingLayoutSpecFactory.INSTANCE, so callers
     * never need to construct a factory.
     */
    @NonNull
    ShoppingLayoutSpecFactory FACTORY =
        ShoppingLayoutSpecFactory.INSTANCE;

    float getButtonHeight();

    float getCaptionSize();

    float getCornerRadius();

    float getHeight();

    /** The width in dp the set is drawn at; a wider view scales nothing up. */
    float getWidth();

    /** The gap in dp between the icon and the text beside it. */
    float getIconMarginEnd();

    float getIconSize();

    float getImageSize();

    float getLineSpacing();

    float getMargin();

    float getOuterMargin();

    float getPadding();

    float getSubTitleSize();

    float getTitleSize();

    final class ShoppingLayoutSpecFactory {
        /**
         * Widths at or above this value get the larger set, which also reports this value as its
         * own width.
         */
        public static final float LARGE_THRESHOLD = 390.0f;
        public static final ShoppingLayoutSpecFactory INSTANCE = new ShoppingLayoutSpecFactory();

        @NonNull
        public final ShoppingLayoutSpec forWidth(float width) {
            // The comparison is inclusive: forWidth(390) and forWidth(412) return FillParentSize
            // with width 390, while forWidth(389.5) returns FixedSize with width 360. Zero,
            // negative and NaN widths are not checked; NaN fails the comparison and so yields
            // FixedSize.
            return width >= LARGE_THRESHOLD
                ? new FillParentSize()
                : new FixedSize();
        }
    }

    /**
     * Larger set, used at widths of 390 and up. Compared with FixedSize it has a smaller icon (28
     * vs 36), a larger image (100 vs 92), a taller button (24 vs 20), larger title and subtitle
     * text, tighter line spacing, and height 393 against 360.
     */
    final class FillParentSize
        implements ShoppingLayoutSpec {
        public final float margin = 30.0f;
        public final float padding = 12.0f;
        public final float iconSize = 28.0f;
        public final float lineSpacing = 6.0f;
        public final float imageSize = 100.0f;
        public final float buttonHeight = 24.0f;
        public final float titleSize = 20.0f;
        public final float subTitleSize = 17.0f;
        public final float captionSize = 18.0f;
        public final float cornerRadius = 12.0f;
        public final float height = 393.0f;
        /**
         * Tied to the factory threshold, so changing LARGE_THRESHOLD also changes the width this
         * set reports.
         */
        public final float width = ShoppingLayoutSpecFactory.LARGE_THRESHOLD;
        public final float iconMarginEnd = 16.0f;

        @Override
        public float getButtonHeight() {
            return buttonHeight;
        }

        @Override
        public float getCaptionSize() {
            return captionSize;
        }

        @Override
        public float getCornerRadius() {
            return cornerRadius;
        }

        @Override
        public float getHeight() {
            return height;
        }

        @Override
        public float getWidth() {
            return width;
        }

        @Override
        public float getIconMarginEnd() {
            return iconMarginEnd;
        }

        @Override
        public float getIconSize() {
            return iconSize;
        }

        @Override
        public float getImageSize() {
            return imageSize;
        }

        @Override
        public float getLineSpacing() {
            return lineSpacing;
        }

        @Override
        public float getMargin() {
            return margin;
        }

        /**
         * Not stored here; ShoppingLayoutSpecDefaults computes it from this instance.
         */
        @Override
        public float getOuterMargin() {
            return ShoppingLayoutSpecDefaults.getOuterMargin(this);
        }

        @Override
        public float getPadding() {
            return padding;
        }

        @Override
        public float getSubTitleSize() {
            return subTitleSize;
        }

        @Override
        public float getTitleSize() {
            return titleSize;
        }
    }

    /**
     * Smaller set, returned for any width below 390. Its width and height are both 360, and its
     * margin, padding, caption size, corner radius and icon gap equal those of FillParentSize.
     */
    final class FixedSize
        implements ShoppingLayoutSpec {
        public final float margin = 30.0f;
        public final float padding = 12.0f;
        public final float iconSize = 36.0f;
        public final float lineSpacing = 6.5f;
        public final float imageSize = 92.0f;
        public final float buttonHeight = 20.0f;
        public final float titleSize = 19.0f;
        public final float subTitleSize = 16.0f;
        public final float captionSize = 18.0f;
        public final float cornerRadius = 12.0f;
        public final float height = 360.0f;
        public final float width = 360.0f;
        public final float iconMarginEnd = 16.0f;

        @Override
        public float getButtonHeight() {
            return buttonHeight;
        }

        @Override
        public float getCaptionSize() {
            return captionSize;
        }

        @Override
        public float getCornerRadius() {
            return cornerRadius;
        }

        @Override
        public float getHeight() {
            return height;
        }

        @Override
        public float getWidth() {
            return width;
        }

        @Override
        public float getIconMarginEnd() {
            return iconMarginEnd;
        }

        @Override
        public float getIconSize() {
            return iconSize;
        }

        @Override
        public float getImageSize() {
            return imageSize;
        }

        @Override
        public float getLineSpacing() {
            return lineSpacing;
        }

        @Override
        public float getMargin() {
            return margin;
        }

        @Override
        public float getOuterMargin() {
            // Uses the same helper as FillParentSize, so both sets derive their outer margin the
            // same way.
            return ShoppingLayoutSpecDefaults.getOuterMargin(this);
        }

        @Override
        public float getPadding() {
            return padding;
        }

        @Override
        public float getSubTitleSize() {
            return subTitleSize;
        }

        @Override
        public float getTitleSize() {
            return titleSize;
        }
    }
}
