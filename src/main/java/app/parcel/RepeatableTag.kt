/*
 * Repeatable marker for classes and properties, discarded after compilation.
 */
package app.parcel

@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
@Repeatable
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class RepeatableTag
