/*
 * Shows a withdrawal screen with an agreement checkbox and one button whose click listener holds
 * this activity. The withdraw step does nothing but show a toast until the box is checked. Once it
 * is checked, an AuthController is created; if it reports ready, the join screen opens, otherwise
 * an error toast appears. In both cases the screen then finishes.
 */
package com.sollara.infra.auth.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drabenia.android.portalmini.R;
import com.sollara.infra.auth.controller.AuthController;
import com.sollara.infra.auth.ui.helper.ToastUtil;

/**
 * 회원 탈퇴 화면 class.
 */
public class PhoneProfileWithdrawActivity extends Activity {
	Context context = null;
	private TextView titleText = null;
	CheckBox agreeCheck = null;
	private Button withdrawButton = null;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initContext();
		initViews();
	}

	/**
	 * 요청을 위한 환경을 설정한다.
	 */
	private void initContext() {
		// Alias of this activity, used for toasts, intents and the controller.
		context = this;
	}

	private void initViews() {
		setContentView(R.layout.sklogin_phone_profile_withdraw);
		titleText = (TextView) findViewById(R.id.common_title);
		titleText.setText(R.string.sklogin_title_setting);
		agreeCheck = (CheckBox) findViewById(R.id.chk_withdraw);
		withdrawButton = (Button) findViewById(R.id.btn_widthdraw);
		// The listener gets this activity rather than the view click callback being set here
		// directly.
		withdrawButton.setOnClickListener(new WithdrawClickListener(this));
	}

	/**
	 *  탈퇴 회원을 처리한다.
	 */
	private void withdraw() {
		// Without agreement the screen stays open so the user can check the box and retry.
		if (!agreeCheck.isChecked()) {
			ToastUtil.showToast(context, R.string.sklogin_except_withdraw_agree);
		} else {
			AuthController auth = new AuthController(context);
			if (auth.isReady()) {
				startActivity(new Intent(context, PhoneJoinActivity.class));
			} else {
				ToastUtil.showToast(context, R.string.sklogin_ResponseNo_error);
			}
			// Runs after agreeing whether or not the controller was ready, so a failed attempt
			// also closes this screen.
			finish();
		}
	}

}
