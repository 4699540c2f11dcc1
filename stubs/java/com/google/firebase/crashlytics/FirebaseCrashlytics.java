// Stand-in for Firebase Crashlytics: no crash-report service is reached from here. It keeps the
// collection switch the app sets, so the app's crash-report toggle runs.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private Boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public void setCrashlyticsCollectionEnabled(boolean enabled) { collectionEnabled = enabled; }

    /** Null until the app sets it (Crashlytics then follows the manifest default). */
    public Boolean isCrashlyticsCollectionEnabled() { return collectionEnabled; }
}
