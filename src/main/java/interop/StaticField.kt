package interop

/** Marks an interface constant that callers read as a static field. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD)
annotation class StaticField
