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
 * Restricted to annotation classes, so it can only mark other markers. Missing opt-in gets the
 * default level.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
@Documented2
@Target2(allowedTargets = {AnnotationTarget.ANNOTATION_CLASS})
@SinceKotlin(version = "1.8")
@RequiresOptIn
@Retention2(AnnotationRetention.BINARY)
public @interface AnnotationTypeMarker {
}
