package analytics

import app.analytics.instance
import app.analytics.lock
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * 블록 실행 중 공유 [FirebaseAnalytics] 인스턴스를 대체합니다.
 *
 * @param analytics 블록 실행 중 사용할 [FirebaseAnalytics] 인스턴스에 해당합니다.
 * @param block 공유 [FirebaseAnalytics] 참조가 대체된 상태에서 실행할 블록을 나타냅니다.
 */
inline fun withAnalytics(
    analytics: FirebaseAnalytics,
    block: () -> Unit
) {
    // The lock is held for the whole block, so overrides never interleave. The finally step puts
    // back the previous instance even when block throws. Nested calls on one thread re-enter the
    // lock and restore in reverse order.
    synchronized(lock) {
        val previous = instance
        instance = analytics
        try {
            block()
        } finally {
            instance = previous
        }
    }
}
