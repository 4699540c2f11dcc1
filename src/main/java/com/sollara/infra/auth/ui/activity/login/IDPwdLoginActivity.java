/*
 * ID and password login that continues from a "ticket" extra in the launching intent. init, called
 * from the base onCreate, sets the layout, reads the ticket and configures the session with a
 * fixed service and Portal as the main activity. It also registers a local receiver for the login
 * FINISH broadcast, which onDestroy unregisters. The login button validates the id and then the
 * password, and sends both with the ticket through requestLoginWithTicket. The back key asks for
 * confirmation instead of leaving at once.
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
import android.widget.EditText;
import android.widget.TextView;

import com.drabenia.android.portalmini.Portal;
import com.drabenia.android.portalmini.R;
import com.sollara.infra.auth.session.AuthSession;
import com.sollara.infra.auth.ui.helper.DialogHelper;
import com.sollara.infra.auth.ui.helper.SessionFactory;
import com.sollara.infra.auth.ui.helper.ToastUtil;

public class IDPwdLoginActivity extends BaseLoginActivity implements View.OnClickListener {

    IDPwdLoginActivity self = null;
    private String inputId;
    private String inputPassword;
    private String ticket;
    private TextView titleText = null; // Title 텍스트
    private EditText idEdit = null; // 아이디 입력
    private TextView passwordEdit = null; // 비밀번호입력
    private TextView loginButton = null; // 로그인
    private TextView findPasswordButton = null; // 비밀번호찾기
    private TextView joinButton = null; // 회원가입
    private BroadcastReceiver finishReceiver;

    public IDPwdLoginActivity() {
        // Built in the constructor so the same instance is registered in init and unregistered in
        // onDestroy.
        this.finishReceiver = new IdPwdFinishReceiver(this);
    }

    @Override
    protected final void init(Context context) {
        self = this;
        setContentView(R.layout.sklogin_phone_id_pwd_login);

        Intent intent = self.getIntent();
        if (intent != null) {
            // A missing ticket stays null and is passed on unchanged to the login request and the
            // join screen.
            ticket = intent.getStringExtra("ticket");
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

        idEdit = (EditText) findViewById(R.id.id_edit);

        loginButton = (TextView) findViewById(R.id.login_btn);
        passwordEdit = (TextView) findViewById(R.id.password_edit);
        findPasswordButton = (TextView) findViewById(R.id.findpw_btn);
        joinButton = (TextView) findViewById(R.id.continue_join_btn);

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
            // The id is checked first. An empty id shows its toast and returns before the password
            // is read, so only one message appears at a time. Neither value is trimmed.
            inputId = idEdit.getText().toString();
            if (inputId == null || inputId.length() == 0) {
                // id 정보 입력이 빈칸일 경우
                ToastUtil.show(self, R.string.sklogin_except_id);
                idEdit.requestFocus();
                return;
            } else {
                inputPassword = passwordEdit.getText().toString();
                if (inputPassword == null || inputPassword.length() == 0) {
                    // 암호 정보 입력이 빈칸일 경우
                    ToastUtil.show(self, R.string.sklogin_except_pwd);
                    passwordEdit.requestFocus();
                    return;
                } else {
                    // The ticket fills the token slot, the id fills authMet and the password fills
                    // entryTicket, giving flag 4 with the last two slots null.
                    requestLoginWithTicket(this.ticket, inputId, inputPassword);
                }
            }
        } else if (v == findPasswordButton) {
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
            final DialogInterface.OnClickListener onClickListener = new IdPwdBackListener(this);

            DialogHelper.showConfirm(self, R.string.sklogin_alert, R.string.sklogin_back_for_recert, null, null, onClickListener);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
