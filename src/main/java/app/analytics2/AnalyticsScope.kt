package app.analytics2

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.a_2

// Installs the given analytics instance while block runs, then restores the previous one.
fun withAnalytics(analytics: FirebaseAnalytics, block: () -> Unit)
{
	synchronized(a_2.c()) {
		val before = a_2.a()
		a_2.e(analytics)
		// finally restores the previous instance even when block throws, while the lock is still
		// held.
		try {
			block()
		} finally {
			a_2.e(before)
		}
	}
}
