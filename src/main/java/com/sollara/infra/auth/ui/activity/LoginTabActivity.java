/*
 * A login screen that hosts a LoginTabView and two keypad overlays, engkey_layout and
 * specialkey_layout, which can be toggled or hidden. init registers a local broadcast receiver for
 * the "com.sollara.infra.auth.login.FINISH" action, and onDestroy unregisters it. initViews
 * attaches click listeners to an image and two close buttons, adds the tab view, and then decides
 * whether to preselect the "NATE" type from the stored login type or the configured default.
 */
package com.sollara.infra.auth.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabenia.android.common.util.ActionLogger;
import com.drabenia.android.portalmini.R;
import com.sollara.infra.auth.core.AuthConfig;
import com.sollara.infra.auth.data.UserDataManager;
import com.sollara.infra.auth.ui.activity.login.BaseLoginActivity;
import com.sollara.infra.auth.ui.activity.login.LoginTabView;
import com.sollara.infra.auth.ui.util.LoginPrefs;

public class LoginTabActivity extends BaseLoginActivity {
	LoginTabView loginView = null;
	private LinearLayout keypadContainer = null;

	private ImageView row01Image = null;

	String pendingType = null;

	public static boolean loginFinished = false;
	/**
	 * Built when the field is initialised and keeps a reference to this activity; the same
	 * instance is registered in init and unregistered in onDestroy.
	 */
	private BroadcastReceiver finishReceiver = new TabFinishReceiver(this);

	@Override
	protected void init(Context ctx) {
		IntentFilter filter = new IntentFilter("com.sollara.infra.auth.login.FINISH");
		LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
	}

	@Override
	protected final void initViews(Context ctx) {
		setContentView(R.layout.sklogin_login_tab);

        this.loginView = new LoginTabView(ctx, this);

        this.row01Image = (ImageView)this.findViewById(R.id.row01_01_img);

        this.row01Image.setOnClickListener(new LoginImageClickListener(this));
        this.findViewById(R.id.engkey_close).setOnClickListener(new EngkeyCloseListener(this));
        this.findViewById(R.id.specialkey_close).setOnClickListener(new SpecialkeyCloseListener(this));

        keypadContainer = (LinearLayout) findViewById(R.id.tab_sub);
        keypadContainer.addView(this.loginView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);



        String userType = UserDataManager.getInstance().toString();
    	// 사용자에 따라 별도 처리
    	userType = LoginPrefs.getLoginType(ctx);
    	// A stored type takes priority over the config default. A stored "NATE" preselects NATE,
    	// and a stored "CYWORLD" leaves the view as it is. Only a null or empty stored type falls
    	// back to AuthConfig, which preselects NATE when its default is "NATE".
    	if (userType != null && !"".equals(userType)) {
    		if ("NATE".equals(userType)) {
    			showProgress();
    		}
    	} else if ("NATE".equals(AuthConfig.getInstance().getDefaultLoginType())) {
    		showProgress();
    	}

	}


	@Override
	protected void onDestroy() {

		// 로그인 완료 Receiver 해제
		if (null != finishReceiver) {
			// Unregistering before super.onDestroy keeps the broadcast manager from holding this
			// activity after it is destroyed.
			LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
		}

		super.onDestroy();
	}


    /**
     * Despite its name, it logs the "SET01" action and then switches the tab view to the NATE
     * type.
     */
    protected final void showProgress() {
        ActionLogger.log(this, "SET01");
        this.loginView.selectLoginType("NATE");
    }

    /**
     * Toggles engkey_layout and returns its new visibility. If it was visible it becomes GONE and
     * the method returns false; if it was hidden it becomes VISIBLE and the method returns true.
     */
    public final boolean hideProgress() {
    	boolean flag = false;
    	View v = this.findViewById(R.id.engkey_layout);

    	if(v.getVisibility() == View.VISIBLE) {
    		flag = true;
    	}

    	v.setVisibility(flag == false ? View.VISIBLE : View.GONE);

        return (flag == true ? false : true);
    }

    /**
     * Same toggle as hideProgress, applied to specialkey_layout. The return value is true only
     * when the layout has just been made visible.
     */
    public final boolean cancelLoginTask() {
    	boolean flag = false;
    	View v = this.findViewById(R.id.specialkey_layout);

    	if(v.getVisibility() == View.VISIBLE) {
    		flag = true;
    	}

    	v.setVisibility(flag == false ? View.VISIBLE : View.GONE);

    	return (flag == true ? false : true);
    }

	/**
	 * Only hides; unlike the toggles it never shows the layout, so calling it on a hidden layout
	 * does nothing.
	 */
	public final void hideEngkeyLayout() {
    	View v = this.findViewById(R.id.engkey_layout);
    	if(v.getVisibility() == View.VISIBLE) {
    		v.setVisibility(View.GONE);
    	}
	}

	public final void hideSpecialkeyLayout() {
		View v = this.findViewById(R.id.specialkey_layout);
		if(v.getVisibility() == View.VISIBLE) {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the current visibility only and changes nothing.
	 */
	public final boolean isEngkeyVisible() {
		View v = this.findViewById(R.id.engkey_layout);
		return v.getVisibility() == View.VISIBLE;
	}

	public final boolean isSpecialkeyVisible() {
		View v = this.findViewById(R.id.specialkey_layout);
		return v.getVisibility() == View.VISIBLE;
	}

	private void registerFinishReceiver() {
		IntentFilter filter = new IntentFilter("com.sollara.infra.auth.login.FINISH");
		LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
	}

	private void unregisterFinishReceiver() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
	}
}
