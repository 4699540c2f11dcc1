/*
 * Extends LoginTabActivity so it can close on the shared login FINISH broadcast. The receiver is
 * built in the constructor and registered before the superclass onCreate. It is unregistered in
 * onDestroy before the superclass teardown.
 */
package com.sollara.infra.auth.ui.activity.login;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.sollara.infra.auth.ui.activity.LoginTabActivity;

public class LoginActivity extends LoginTabActivity {

    private BroadcastReceiver loginFinishReceiver;

    public LoginActivity() {
        this.loginFinishReceiver = new LoginFinishReceiver(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final IntentFilter filter = new IntentFilter("com.sollara.infra.auth.login.FINISH");
        // Registered before super.onCreate, so the receiver is in place before any tab setup in
        // the superclass runs.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.loginFinishReceiver, filter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy mirrors the order in onCreate and drops the
        // receiver before the superclass tears down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.loginFinishReceiver);
        super.onDestroy();
    }

    private void registerFinishReceiver() {
        final IntentFilter filter = new IntentFilter("com.sollara.infra.auth.login.FINISH");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.loginFinishReceiver, filter);
    }

    private void unregisterFinishReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.loginFinishReceiver);
    }
}
