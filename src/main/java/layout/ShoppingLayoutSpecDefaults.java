package layout;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.specialshopping.ShoppingLayoutSpec;

/**
 * The dimensions both special-shopping layout sets derive from their own values by one rule.
 */
public final class ShoppingLayoutSpecDefaults {

    private ShoppingLayoutSpecDefaults() {
    }

    /**
     * The margin in dp above the icon that centres it in the set's height: 360 high with a 36 icon
     * gives 162.
     */
    public static float getOuterMargin(@NonNull ShoppingLayoutSpec spec) {
        return (spec.getHeight() - spec.getIconSize()) / 2f;
    }
}
