/*
 * Static helpers that load a color state list or a drawable by resource id for a given context.
 * They delegate to ContextCompat and AppCompat's ResourceManagerInternal.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

public final class ThemeResources {
    private ThemeResources() {
    }

    public static ColorStateList loadColorStateList(@NonNull Context context, @ColorRes int resId) {
        return ContextCompat.getColorStateList(context, resId);
    }

    @Nullable
    public static Drawable loadDrawable(@NonNull Context context, @DrawableRes int resId) {
        // Goes through the shared instance returned by get(). The result is nullable, so callers
        // must check it before use.
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }
}
