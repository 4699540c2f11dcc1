/*
 * Marker annotation for classes and properties, discarded after compilation.
 */
package app.meta

@Retention(AnnotationRetention.SOURCE)
@Repeatable
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
@MustBeDocumented
annotation class Tag
