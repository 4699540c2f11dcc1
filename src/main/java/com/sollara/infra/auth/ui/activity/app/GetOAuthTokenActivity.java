/*
 * Hands an auth token pair and user details back to the activity that started it, as an activity
 * result. onCreate checks these in order: login state, the caller's consumer key, secret and tab
 * extras, the session token pair, stored auth data and the network. Any failure shows a
 * MessageDialog closed through ErrorDismissListener; if all pass, a UserInfoTask is executed.
 * startUseTerms opens GetOAuthUseTermsActivity under request code 1. An OK result from it starts
 * AccessTokenTask, and anything else cancels. finishWithToken and finishCancelled are the two
 * exits that set the result and close.
 */
package com.sollara.infra.auth.ui.activity.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.drabenia.android.portalmini.R;
import com.sollara.infra.auth.controller.AuthController;
import com.sollara.infra.auth.data.AuthDataLoader;
import com.sollara.infra.auth.data.UserData;
import com.sollara.infra.auth.data.UserDataManager;
import com.sollara.infra.auth.session.AuthSession;
import com.sollara.infra.auth.ui.dialog.DismissListener;
import com.sollara.infra.auth.ui.dialog.LoadingDialog;
import com.sollara.infra.auth.ui.dialog.MessageDialog;
import com.sollara.infra.auth.ui.helper.LoginPrefs;
import com.sollara.infra.auth.ui.helper.SessionFactory;

public class GetOAuthTokenActivity extends Activity {
    /**
     * Request code for the use-terms screen; onActivityResult matches it with the literal case 1,
     * so the two must change together.
     */
    private final int requestCode = 1;

    private AuthController authController;

    /**
     * Only one loading dialog is kept. hideProgress nulls it, so the next showProgress builds a
     * fresh LoadingDialog instead of reshowing a cancelled one.
     */
    Dialog progressDialog = null;
    
    /**
     * Shared by every error dialog in onCreate; it is built from this activity when fields are
     * initialised, before onCreate runs.
     */
    DismissListener dismissListener = new ErrorDismissListener(this);

    String consumerKey;
    String consumerSecret;
    String loginTab;
 
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        // Set as non-cancelable so Back cannot close it and only hideProgress dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    public final void finishCancelled() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Each value goes under a fixed key in the RESULT_OK intent (userId as nk, userMdn as ck,
     * ssoTk as sso); null arguments are stored as null extras.
     */
    public final void finishWithToken(String token, String tokenSecret, String userId, String userMdn, String ssoTk) {
        Intent intent = new Intent();
        intent.putExtra("auth_token", token);
        intent.putExtra("auth_token_secret", tokenSecret);
        intent.putExtra("nk", userId);
        intent.putExtra("ck", userMdn);
        intent.putExtra("sso", ssoTk);
        
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void startUseTerms(final String appName, final String appDeveloper,
            final String iconUrl, final String useTerms) {
        // Forwards the consumer key, secret and tab read in onCreate, so it must run after those
        // fields are set; key and secret travel under the sng_ prefixed names the use-terms screen
        // reads.
        Intent intent = new Intent(this, GetOAuthUseTermsActivity.class);
        intent.putExtra("appName", appName);
        intent.putExtra("appDeveloper", appDeveloper);
        intent.putExtra("iconUrl", iconUrl);
        intent.putExtra("useTerms", useTerms);
        intent.putExtra("sng_consumer_key", this.consumerKey);
        intent.putExtra("sng_consumer_secret", this.consumerSecret);
        intent.putExtra("loginTab", this.loginTab);
        startActivityForResult(intent, this.requestCode);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Example: use terms come back with RESULT_OK under request 1, so the token task starts;
        // with RESULT_CANCELED, or under any other request code, the activity finishes cancelled.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case RESULT_OK:
                        startTokenTask();
                        break;
                    default:
                        finishCancelled();
                        break;
                }
                break;
            default:
                finishCancelled();
                break;
        }
    }

    protected final void startTokenTask() {
        AccessTokenTask task = new AccessTokenTask(this, this);
        task.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                
        // Check login status

        UserDataManager mngr = UserDataManager.getInstance();
        mngr.getData(this).toString();
        
        boolean isLogged = false;    
        
        boolean isAfterLogin = getIntent().getBooleanExtra("after_login", false); 


		// Example: with after_login true, LoginPrefs.isLoggedIn decides. Without it and with login
		// type "0", the user counts as logged out whatever the prefs say. Any other type, null
		// included since "0".equals(null) is false, falls back to isLoggedIn.
		if(isAfterLogin){
			isLogged =  LoginPrefs.isLoggedIn(this);
		}else{
			if("0".equals(LoginPrefs.getLoginType(this))){
				isLogged = false;
			}else{
				isLogged =  LoginPrefs.isLoggedIn(this);
			}
		}
       
        // This path returns before authController is created, so it stays null; the dialog's
        // dismiss goes through dismissListener.
        if(!isLogged) {
            MessageDialog d = new MessageDialog(this, getString(R.string.sklogin_string_msg_no_login_user));
    		d.setDismissListener(dismissListener);
    		d.show();
            return;
        }

        this.authController = new AuthController(this);

        AuthSession authSession = SessionFactory.getSession(this);
        authSession.setEnabled(true);
        
        // get request params
        try {
            Intent intent = getIntent();
            this.consumerKey = intent.getStringExtra("consumer_key");
            this.consumerSecret = intent.getStringExtra("consumer_secret");
            this.loginTab = intent.getStringExtra("loginTab");
            // A null or empty value in any of the three extras is rejected; a caller passing
            // consumer_key "" gets the consumer-failure message.
            if (this.consumerKey == null || "".equals(this.consumerKey)
                || this.consumerSecret == null || "".equals(this.consumerSecret)
                || this.loginTab == null || "".equals(this.loginTab)) {

                MessageDialog d = new MessageDialog(this, getString(R.string.sklogin_string_msg_consumer_fail));
        		d.setDismissListener(dismissListener);
        		d.show();
                return;
            }
            
            // check session
            String sessionToken = authSession.getToken();
            String sessionSecret = authSession.getTokenSecret();
            if (sessionToken == null || "".equals(sessionToken)
                || sessionSecret == null || "".equals(sessionSecret)) {

                MessageDialog d = new MessageDialog(this, getString(R.string.sklogin_string_msg_system_error));
        		d.setDismissListener(dismissListener);
        		d.show();
                return;
            }

            // check auth
            UserData authData = new AuthDataLoader(this).load();
            // A missing record and a record with an empty token or secret show the same message,
            // so the two cases are not told apart.
            if(authData == null){

                MessageDialog d = new MessageDialog(this, getString(R.string.sklogin_string_msg_not_exist_authdata));
        		d.setDismissListener(dismissListener);
        		d.show();
                return;
            }

            String authToken = authData.getAuthToken();
            String authTokenSecret = authData.getAuthTokenSecret();
            if(authToken == null || "".equals(authToken)
                    || authTokenSecret == null || "".equals(authTokenSecret)) {

                MessageDialog d = new MessageDialog(this, getString(R.string.sklogin_string_msg_not_exist_authdata));
        		d.setDismissListener(dismissListener);
        		d.show();
                return;
            }

            // The network is checked only after all local checks pass, so local data errors are
            // reported first.
            if (!authController.isNetworkAvailable(this)) {
                
                MessageDialog d = new MessageDialog(this, getString(R.string.sklogin_string_msg_network_fail));
        		d.setDismissListener(dismissListener);
        		d.show();
                return;
            }

            // Reached only when every check above passed, since each failure returns early.
            UserInfoTask task = new UserInfoTask(this, this);
            task.execute();
        } catch (Exception e) {
            // Any exception thrown during the checks, such as from the session or the loader, ends
            // in the generic system-error dialog.
            MessageDialog d = new MessageDialog(this, getString(R.string.sklogin_string_msg_system_error));
    		d.setDismissListener(dismissListener);
    		d.show();
        }
    }
}
