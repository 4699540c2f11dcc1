/*
 * Mixes UI-level constants: three string labels, two numbered series (VIEW one to three and TYPE
 * one to five), and three source-only annotations for tagging them. Both series start at one and
 * overlap in value, so a VIEW code and a TYPE code cannot be told apart by number alone.
 */
package app.constants;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import org.jetbrains.annotations.NotNull;

public final class UiConstants {

    private UiConstants() {
    }

    @NotNull
    public static final UiConstants INSTANCE = new UiConstants();

    @NotNull
    public static final String RT_KEYWORD_ROW = "RTKeywordRow";

    @NotNull
    public static final String SEARCH_WIDGET = "searchWidget";

    @NotNull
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
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface SourceDef {
    }

    /**
     * Targets type uses in Java and both properties and types in Kotlin, so it can be written on a
     * Kotlin property or on a type; source retention leaves no trace at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.TYPE_USE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    @kotlin.annotation.Target(allowedTargets = {AnnotationTarget.PROPERTY, AnnotationTarget.TYPE})
    public @interface PropertyTargetDef {
    }

    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface ScreenTypeDef {
    }
}
