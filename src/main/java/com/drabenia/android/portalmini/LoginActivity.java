/*
 * Login screen built on LoginTabActivity that decides where the shared AuthSession goes after
 * login and passes URL requests on to Navigator. init maps the "from" extra to a target activity.
 * A LocalBroadcastManager receiver for the login FINISH action is kept for the lifetime of the
 * activity.
 */
package com.drabenia.android.portalmini;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.drabenia.android.portalmini.my.setting.SettingActivity;
import com.drabenia.android.portalmini.util.Navigator;
import com.sollara.infra.auth.session.AuthSession;
import com.sollara.infra.auth.ui.util.SessionFactory;
import com.sollara.infra.auth.ui.activity.LoginTabActivity;

public class LoginActivity extends LoginTabActivity {
	
    /**
     * One instance per activity; the same object is registered in onCreate and unregistered in
     * onDestroy, so the unregister matches the registration.
     */
    private BroadcastReceiver loginFinishReceiver = new LoginFinishReceiver(this);

	@Override
	public final void handleUrl(String str) {
		Navigator.openUrl(this, str);
	}

	
	@Override
	protected final void init(Context context)
	{
	    super.init(context);

	    AuthSession session = SessionFactory.getSession(context);
	    
	    Intent intent = this.getIntent();
	    String from = intent.getStringExtra("from");
	    
	    // No "from" extra means Portal; an unrecognised non-null value sets no target here and
	    // leaves whatever the session already held.
	    if(from == null)
	    {
	    	session.setTargetActivity(Portal.class);
	    }
	    else
	    {
		    if(from.equals("SettingActivity"))
		    {
		    	session.setTargetActivity(SettingActivity.class);
		    }
		    else if(from.equals("WebviewActivity"))
		    {
		    	session.setTargetActivity(Portal.class);
		    }
		    //SubWindow에서 넘어온경우 
		    else if(from.equals("NateSubWindow"))
		    {
		    	session.setTargetActivity(NateSubWindowActivity.class);
		    }
	    }

	    session.setServiceName("NATE");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registration happens before super.onCreate, so the receiver is already listening while
		// the base class sets itself up.
		IntentFilter filter = new IntentFilter("com.sollara.infra.auth.login.FINISH");
        LocalBroadcastManager.getInstance(this).registerReceiver(loginFinishReceiver, filter);
        super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginFinishReceiver);
       super.onDestroy();
	}
	
    private void registerFinishReceiver() {
        IntentFilter filter = new IntentFilter("com.sollara.infra.auth.login.FINISH");
        LocalBroadcastManager.getInstance(this).registerReceiver(loginFinishReceiver, filter);
    }
    
    private void unregisterFinishReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginFinishReceiver);
    }
}
