/*
 * Password-only login for an account identified by the "ticket" and "maskedId" extras of the
 * launching intent; the masked id is formatted into the description text. init, called from the
 * base onCreate, sets the layout, reads the extras and configures the session with a fixed service
 * and Portal as the main activity. It also registers a local receiver for the login FINISH
 * broadcast, which onDestroy unregisters. The login button sends the ticket and typed password
 * through requestLoginBasic. The back key asks for confirmation instead of leaving at once.
 */
package com.sollara.infra.auth.ui.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.drabenia.android.portalmini.Portal;
import com.drabenia.android.portalmini.R;
import com.sollara.infra.auth.session.AuthSession;
import com.sollara.infra.auth.ui.helper.DialogHelper;
import com.sollara.infra.auth.ui.helper.SessionFactory;
import com.sollara.infra.auth.ui.helper.ToastUtil;

public class ExistingIDLoginActivity extends BaseLoginActivity implements View.OnClickListener {

    ExistingIDLoginActivity self = null;
    private String ticket;
    private String maskedId;
    private String inputPassword;
    private TextView titleText = null;
    private TextView passwordEdit = null; // 비밀번호입력
    private TextView loginButton = null; // 로그인
    private TextView findPasswordButton = null;
    private TextView joinButton = null;
    private TextView descText = null;
    private BroadcastReceiver finishReceiver;

    public ExistingIDLoginActivity() {
        // Built in the constructor so the same instance exists for registration in init and
        // unregistration in onDestroy.
        this.finishReceiver = new ExistingIdFinishReceiver(this);
    }

    @Override
    protected final void init(Context context) {
        self = this;
        setContentView(R.layout.sklogin_phone_existing_id_login);

        Intent intent = self.getIntent();
        if (intent != null) {
            ticket = intent.getStringExtra("ticket");
            maskedId = intent.getStringExtra("maskedId");
        }

        AuthSession nsess = SessionFactory.obtain(self);
        nsess.setService("CYWORLD");
        nsess.setMainActivity(Portal.class);

        final IntentFilter filter = new IntentFilter("com.sollara.infra.auth.login.FINISH");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.finishReceiver, filter);
    }

    @Override
    protected final void initViews(Context context) {
        titleText = (TextView) findViewById(R.id.common_title);
        titleText.setText(R.string.sklogin_title_before_account_login);

        loginButton = (TextView) findViewById(R.id.login_btn);
        passwordEdit = (TextView) findViewById(R.id.password_edit);
        findPasswordButton = (TextView) findViewById(R.id.findpw_btn);
        joinButton = (TextView) findViewById(R.id.continue_join_btn);

        descText = (TextView) findViewById(R.id.desc1_txt);
        descText.setText(getString(R.string.sklogin_id_login_desc1, maskedId));

        // Sets the slide-in-from-right animation for entering this screen; finish and back use the
        // mirrored slide.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

        this.bindClickListeners();
    }

    private void bindClickListeners() {
        this.loginButton.setOnClickListener(this);
        this.findPasswordButton.setOnClickListener(this);
        this.joinButton.setOnClickListener(this);
    }

    @Override
    public void finish() {
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (this.finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.finishReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            inputPassword = passwordEdit.getText().toString();
            // getText().toString() does not return null here, so the length check is what catches
            // an empty field. The text is not trimmed, so a password of spaces is sent as typed.
            if (inputPassword == null || inputPassword.length() == 0) {
                // 암호 정보 입력이 빈칸일 경우
                ToastUtil.show(self, R.string.sklogin_except_pwd);
                passwordEdit.requestFocus();
                return;
            } else {
                // The ticket fills the token slot and the password fills the ad slot, which
                // becomes task flag 3.
                requestLoginBasic(this.ticket, inputPassword);
            }
        } else if (v == findPasswordButton) {
            // The find-password address is a string resource, opened by whichever app handles
            // ACTION_VIEW for it.
            Uri uri = Uri.parse(getString(R.string.sklogin_find_pwd));
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else if (v == joinButton) {
            Intent itent = new Intent(self, PhoneJoinMoreInfoActivity.class);
            // The ticket is forwarded so the join screen continues from the same ticket.
            itent.putExtra("ticket", ticket);
            startActivity(itent);
        }
    }

    private void registerFinishReceiver() {
        final IntentFilter filter = new IntentFilter("com.sollara.infra.auth.login.FINISH");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.finishReceiver, filter);
    }

    private void unregisterFinishReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.finishReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows a re-certification confirm and consumes the key event; other keys go to the
        // default handling below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final DialogInterface.OnClickListener onClickListener = new ExistingIdBackListener(this);

            DialogHelper.showConfirm(self, R.string.sklogin_alert, R.string.sklogin_back_for_recert, null, null, onClickListener);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
