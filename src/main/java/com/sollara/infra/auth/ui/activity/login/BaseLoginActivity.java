/*
 * Base for the login screens. onCreate first calls the subclass hook init, then builds an
 * AuthController over the session from AuthConfig. It then alerts on the first missing service
 * setting and calls initViews last. Subclasses fill those two hooks and start a login through the
 * final request methods. Each request method cancels any running LoginTask before starting a new
 * one, so at most one task is held in loginTask. onCancel, from DialogInterface.OnCancelListener,
 * cancels that task.
 */
package com.sollara.infra.auth.ui.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.drabenia.android.portalmini.Portal;
import com.drabenia.android.portalmini.R;
import com.sollara.infra.auth.controller.AuthController;
import com.sollara.infra.auth.session.AuthConfig;
import com.sollara.infra.auth.session.AuthSession;
import com.sollara.infra.auth.ui.dialog.LoadingDialog;
import com.sollara.infra.auth.ui.helper.DialogHelper;

/**
 * 로그인 액티비티의 기본 클래스
 */
public abstract class BaseLoginActivity extends Activity implements DialogInterface.OnCancelListener {

    protected AuthSession authManager = null;
    AuthController authController = null;
    String cachedValue = null;
    Dialog progressDialog = null;
    private LoginTask loginTask = null;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init runs before the session checks and initViews, so a subclass can set its layout and
        // session values first, and initViews can then find views.
        init(this);

        // 초기설정
        authManager = AuthConfig.getSession();
        authController = new AuthController(this, authManager);

        // 서비스 초기설정 검증(미설정시 alert)
        if (!AuthConfig.getSession().hasServiceType()) {
            // The else-if chain shows only the first missing setting. For example, a session
            // lacking both consumer and service main gets only the consumer alert. The activity
            // keeps running after the alert.
            DialogHelper.showAlert(this, "알림", getResources().getString(R.string.sklogin_invalid_servicetype));
        } else if (!AuthConfig.getSession().hasConsumer()) {
            DialogHelper.showAlert(this, "알림", getResources().getString(R.string.sklogin_invalid_consumer));
        } else if (!AuthConfig.getSession().hasServiceMain()) {
            DialogHelper.showAlert(this, "알림", getResources().getString(R.string.sklogin_invalid_servicemain));
        }

        initViews(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancelLoginTask();
    }

    protected void init(Context context) {

    }

    /**
     * Repeats the onCreate setup and checks, but shows the alerts on the given context.
     */
    private void validateService(Context context) {
        // 초기설정
        authManager = AuthConfig.getSession();
        authController = new AuthController(this, authManager);

        // 서비스 초기설정 검증(미설정시 alert)
        if (!AuthConfig.getSession().hasServiceType()) {
            DialogHelper.showAlert(context, "알림", getResources().getString(R.string.sklogin_invalid_servicetype));
        } else if (!AuthConfig.getSession().hasConsumer()) {
            DialogHelper.showAlert(context, "알림", getResources().getString(R.string.sklogin_invalid_consumer));
        } else if (!AuthConfig.getSession().hasServiceMain()) {
            DialogHelper.showAlert(context, "알림", getResources().getString(R.string.sklogin_invalid_servicemain));
        }
    }

    protected void initViews(Context context) {

    }

    /**
     * Lazily creates one dialog and keeps it until hideProgress cancels and clears it.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.setCancelable(true);
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * Passes the four values as given, with no service prefix and no flag; any exception while
     * starting is caught and dropped, so the caller gets no error.
     */
    public final void requestLogin(String token, String authMet, String pCode, String dCode) {
        try {
            cancelLoginTask();

            loginTask = null;
            loginTask = new LoginTask(this, this);

            loginTask.execute(new String[] { token, authMet, pCode, dCode });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * The int type becomes its decimal string (2 becomes "2") and fills the third slot, with flag
     * 1.
     */
    public final void requestLoginWithCode(String token, String authMet, int loginType, String pCode, String dCode) {
        try {
            cancelLoginTask();

            executeLoginTask(token, authMet, String.valueOf(loginType), pCode, dCode, 1);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void requestLoginExtended(String token, String authMet, String ad, String pCode, String dCode) {
        try {
            cancelLoginTask();

            executeLoginTask(token, authMet, ad, pCode, dCode, 2);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Flag 4; the last two slots are null.
     */
    public final void requestLoginWithTicket(String token, String authMet, String entryTicket) {
        try {
            cancelLoginTask();

            executeLoginTask(token, authMet, entryTicket, null, null, 4);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Flag 3 with only token and ad. The task receives {service, token, ad, null, null, null}.
     */
    public final void requestLoginBasic(String token, String ad) {
        try {
            cancelLoginTask();

            executeLoginTask(token, ad, null, null, null, 3);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void executeLogin(String token, String id, String pCode, String dCode) {
        loginTask = null;
        loginTask = new LoginTask(this, this);

        loginTask.execute(new String[] { token, id, pCode, dCode });
    }

    /**
     * Builds a six-element array with the fixed service string first and then the five parameters
     * in order; the flag goes to the LoginTask constructor.
     */
    private void executeLoginTask(String params1, String params2, String params3, String params4, String params5, int flag) {
        loginTask = null;
        loginTask = new LoginTask(this, this, flag);

        loginTask.execute(new String[] { "CYWORLD", params1, params2, params3, params4, params5 });
    }

    private void cancelLoginTask() {
        if (loginTask != null) {
            if (!loginTask.isCancelled()) {
                // cancel(true) allows the running task to be interrupted; the reference is cleared
                // whether or not it was already cancelled.
                loginTask.cancel(true);
            }
            loginTask = null;
        }
    }

    public void openPortal(String gourl) {
        // Starts Portal with the target carried in the "gourl" extra.
        Intent intent = new Intent(this, Portal.class);
        intent.putExtra("gourl", gourl);
        startActivity(intent);
    }
}
