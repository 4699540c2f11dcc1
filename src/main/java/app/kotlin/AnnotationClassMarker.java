/*
 * Meta-annotation that Kotlin treats as an opt-in requirement marker at the default warning level,
 * from Kotlin 1.8. It may only annotate other annotation types and is kept in class files but not
 * at runtime.
 */
package app.kotlin;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.RequiresOptIn;
import kotlin.SinceKotlin;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
@kotlin.annotation.MustBeDocumented
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.ANNOTATION_CLASS})
@SinceKotlin(version = "1.8")
@RequiresOptIn
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface AnnotationClassMarker {
}
