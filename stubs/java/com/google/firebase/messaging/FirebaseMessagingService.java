// Stand-in for Firebase Cloud Messaging's service: there is no FCM connection here. Messages and
// new tokens reach the app's service when something (a test) calls onMessageReceived / onNewToken,
// as FCM would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
