package ads.annotation

/** Marks a library API that may still change. */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalApi
