/*
 * Exposes the messaging singleton as an extension on Firebase. It also builds a remote message for
 * a recipient by applying a configuration block to a builder before calling build.
 */
package app.messaging

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage

val Firebase.messaging: FirebaseMessaging get() = FirebaseMessaging.getInstance()

@Deprecated(
    message = "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.",
    replaceWith = ReplaceWith("")
)
fun createRemoteMessage(to: String, init: RemoteMessage.Builder.() -> Unit): RemoteMessage =
    RemoteMessage.Builder(to).apply(init).build()
