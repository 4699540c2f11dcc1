package app.constants;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import y6.a_2;
import y6.b_2;
import y6.e_2;
import y6.f_2;
import z8.l_2;

/**
 * VIEW_ and TYPE_ constants overlap at 1 to 3. An int alone does not show which group it came
 * from.
 */
public final class UiConstants {

    private UiConstants() {
    }

    @l_2
    public static final UiConstants INSTANCE = new UiConstants();

    @l_2
    public static final String RT_KEYWORD_ROW = "RTKeywordRow";

    @l_2
    public static final String SEARCH_WIDGET = "searchWidget";

    /**
     * Capitalised, unlike IntentKeys.SETTING, so the two strings never compare equal.
     */
    @l_2
    public static final String SETTING_SCREEN = "Setting";

    public static final int VIEW_FIRST = 1;
    public static final int VIEW_SECOND = 2;
    public static final int VIEW_THIRD = 3;

    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;
    public static final int TYPE_FOURTH = 4;
    public static final int TYPE_FIFTH = 5;

    @Retention(RetentionPolicy.SOURCE)
    @e_2(a_2.SOURCE)
    public @interface SourceDef {
    }

    /**
     * TYPE_USE lets this annotate uses of a type. Source retention drops it after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.TYPE_USE)
    @e_2(a_2.SOURCE)
    @f_2(allowedTargets = {b_2.PROPERTY, b_2.TYPE})
    public @interface PropertyTargetDef {
    }

    @Retention(RetentionPolicy.SOURCE)
    @e_2(a_2.SOURCE)
    public @interface ScreenTypeDef {
    }
}
