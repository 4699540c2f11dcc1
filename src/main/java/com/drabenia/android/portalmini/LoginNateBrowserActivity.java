/*
 * Login screen that, after the base init, points the shared AuthSession at Portal under the same
 * service name LoginActivity uses, whatever launched it.
 */
package com.drabenia.android.portalmini;

import android.content.Context;

import com.sollara.infra.auth.session.AuthSession;
import com.sollara.infra.auth.ui.util.SessionFactory;
import com.sollara.infra.auth.ui.activity.LoginTabActivity;

public class LoginNateBrowserActivity extends LoginTabActivity {

	@Override
	protected final void init(Context context)
	{
	    super.init(context);
	    AuthSession session = SessionFactory.getSession(context);
	    session.setServiceName("NATE");
	    session.setTargetActivity(Portal.class);
	}
}
