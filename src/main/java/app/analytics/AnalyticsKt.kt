package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app

/**
 * Volatile lets the unlocked first check see an instance published by another thread.
 */
@Volatile
var analyticsInstance: FirebaseAnalytics? = null

val lock = Any()

/**
 * Returns the [FirebaseAnalytics] instance for the default app's context, creating it on first use.
 */
val Firebase.analytics: FirebaseAnalytics
    get() {
        // The first check skips locking once the instance exists; the second, under the lock,
        // stops two threads from both creating it.
        if (analyticsInstance == null) {
            synchronized(lock) {
                if (analyticsInstance == null) {
                    analyticsInstance = FirebaseAnalytics.getInstance(Firebase.app.applicationContext)
                }
            }
        }

        return analyticsInstance!!
    }

@Deprecated(
    message = "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.",
)
/**
 * The block fills a ParametersBuilder whose bundle is logged under the given name.
 */
fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    ParametersBuilder().apply(block).also {
        logEvent(name, it.bundle)
    }
}

/**
 * Set default parameters to be sent along with all events.
 */
@Deprecated(
    message = "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.",
)
/**
 * The block fills a ParametersBuilder whose bundle becomes the default parameters.
 */
fun FirebaseAnalytics.setDefaultEventParameters(block: ParametersBuilder.() -> Unit) {
    ParametersBuilder().apply(block).also {
        setDefaultEventParameters(it.bundle)
    }
}
