package app.kotlin;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.RequiresOptIn;
import kotlin.SinceKotlin;

import meta.AnnotationRetention;
import meta.AnnotationTarget;
import meta.Documented2;
import meta.Retention2;
import meta.Target2;

/**
 * Only annotation classes may carry it. Using a marked annotation without opt-in is a compile
 * error.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
@Documented2
@SinceKotlin(version = "1.3")
@RequiresOptIn(level = RequiresOptIn.Level.ERROR)
@Target2(allowedTargets = {AnnotationTarget.ANNOTATION_CLASS})
@Retention2(AnnotationRetention.BINARY)
public @interface LegacyAnnotation {
}
