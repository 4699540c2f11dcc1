/*
 * A login screen fixed to the "NATE" type. init sets that type and Portal as the target activity
 * on the AuthSession from SessionFactory. initViews inflates the layout, adds a LoginTabView to
 * the tab_sub container and selects the same type on it.
 */
package com.sollara.infra.auth.ui.activity;

import android.content.Context;
import android.widget.LinearLayout;

import com.drabenia.android.portalmini.Portal;
import com.drabenia.android.portalmini.R;
import com.sollara.infra.auth.core.AuthSession;
import com.sollara.infra.auth.ui.activity.login.BaseLoginActivity;
import com.sollara.infra.auth.ui.activity.login.LoginTabView;
import com.sollara.infra.auth.ui.util.SessionFactory;

public class LoginNateActivity extends BaseLoginActivity {

	private LoginTabView loginView = null;
	private LinearLayout tabContainer = null;

	@Override
	protected final void init(Context ctx) {
		AuthSession session = SessionFactory.getSession(ctx);
		session.setLoginType("NATE");
		session.setTargetActivity(Portal.class);
	}

	@Override
	protected final void initViews(Context ctx) {
		setContentView(R.layout.sklogin_login_nate);

        this.tabContainer = (LinearLayout) findViewById(R.id.tab_sub);
        this.loginView = new LoginTabView(ctx, this);
        // The tab view fills the container in both dimensions.
        this.tabContainer.addView(this.loginView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // Selecting the type after the view is added keeps the tab view in line with the session's
        // login type set in init.
        this.loginView.selectLoginType("NATE");
	}

}
