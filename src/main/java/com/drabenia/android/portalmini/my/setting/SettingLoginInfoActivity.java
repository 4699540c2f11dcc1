/*
 * Shows the signed-in user's login id on a settings screen and hooks the logout row to a click
 * listener built with this activity. onCreate must inflate the layout before filling the id and
 * attaching the listener, since both look up views in it; onPause reports to the application's
 * activity monitor and onDestroy drops held references.
 */
package com.drabenia.android.portalmini.my.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabenia.android.portalmini.App;
import com.drabenia.android.portalmini.NateBaseActivity;
import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.tracking.NetworkUtil;
import com.drabenia.android.portalmini.view.LoadingOverlay;
import com.sollara.infra.auth.data.UserDataManager;

public class SettingLoginInfoActivity extends NateBaseActivity
{
    AlertDialog logoutDialog;
    LoadingOverlay loadingOverlay;
    Handler uiHandler;
    Context activityContext;
    private final int statusIdle;
    private final int statusActive;
    
    // Shows the logged-in user's id
    private void showLoginId()
    {
        // When logged out, the id view keeps whatever text the layout gives it.
        if (NetworkUtil.isLoggedIn(this)) {
            ((TextView)findViewById(R.id.setting_login_id)).setText(UserDataManager.getInstance().getLoginId(this));
        }
    }
    
    // Attaches the logout button listener
    private void setLogoutListener() {
        ((ViewGroup)findViewById(R.id.setting_logout_btn)).setOnClickListener(new LogoutClickListener(this));
    }
    
    public SettingLoginInfoActivity() {
        super();
        this.statusIdle = 0;
        this.statusActive = 1;
        this.activityContext = null;
        this.logoutDialog = null;
        this.loadingOverlay = null;
        // Created in the constructor, so the handler exists before onCreate runs.
        this.uiHandler = new LoginInfoHandler(this);
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.setting_login_info);
        this.activityContext = this;
        this.showLoginId();
        this.setLogoutListener();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        // Every path ends in super.onPause, which Android requires; an exception from the activity
        // monitor is swallowed so that call is still made.
        try {
            ((App)this.getApplication()).getActivityMonitor().onActivityPaused();
        }
        catch (Exception ex) {
            super.onPause();
            return;
        }
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        this.activityContext = null;
        this.loadingOverlay = null;
        this.logoutDialog = null;
        super.onDestroy();
    }
}
