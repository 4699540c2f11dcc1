/*
 * Kotlin extensions on Firebase that return the default app's or a given app's
 * FirebaseInstallations instance.
 */
package app.firebase

import com.google.firebase.FirebaseApp
import app.firebase.FirebaseInstallations
import firebase.Firebase

val Firebase.installations: FirebaseInstallations
	get() = FirebaseInstallations.getInstance()

fun Firebase.installations(app: FirebaseApp): FirebaseInstallations = FirebaseInstallations.getInstance(app)
