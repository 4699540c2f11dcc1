/*
 * Runs the screen where a user types the certification code sent to their phone to finish a login.
 * onCreate reads the ticket, country number, phone number, carrier code and request parameters
 * from the launching Intent. It then starts a timeout timer, registers an SMS broadcast receiver
 * and binds the views. Confirm posts the entered code, ticket and phone details to the session's
 * login URL through an AuthTask that has this activity as its callback; retry resends the stored
 * parameters to the send URL and restarts the timer. onResponse clears certTask, sets the result
 * and finishes, and onDestroy unregisters the receiver and cancels the timer.
 */
package com.sollara.infra.auth.ui.activity.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drabenia.android.portalmini.Portal;
import com.drabenia.android.portalmini.R;
import com.sollara.infra.auth.data.AuthCallback;
import com.sollara.infra.auth.data.AuthDataLoader;
import com.sollara.infra.auth.data.AuthResponse;
import com.sollara.infra.auth.data.AuthTask;
import com.sollara.infra.auth.model.AuthParam;
import com.sollara.infra.auth.session.AuthSession;
import com.sollara.infra.auth.ui.helper.DialogHelper;
import com.sollara.infra.auth.ui.helper.SessionFactory;

import java.util.ArrayList;
import java.util.Timer;

public class PhoneCertForLoginActivity extends Activity implements View.OnClickListener, AuthCallback
{
  /**
   * Set to this in onCreate and passed as the Activity argument to dialogs.
   */
  PhoneCertForLoginActivity activity = null;
  Button confirmButton = null;
  private Button retryButton = null;
  EditText phoneInput = null;
  private TextView cautionText = null;
  private TextView noSendCompleteText = null;
  TextView retryMsgText = null;
  private TextView titleText = null;
  /**
   * Obtained from SessionFactory in onCreate; it supplies both the send URL and the login URL.
   */
  private AuthSession authManager = null;
  /**
   * ticket, countryNo and phoneNo are required: if any is null at launch, an alert is shown and
   * finish is called.
   */
  String ticket = null;
  /**
   * Text of phoneInput at the last confirm press, sent as the "authkey" parameter.
   */
  private String authKey = null;
  String countryNo = null;
  /**
   * Stays -1 when the Intent has no "telecomCd" extra.
   */
  private int telecomCd = -1;
  String phoneNo = null;
  private String userAgent = null;
  /**
   * Copied from the "params" extra; while null, retry restarts the timer but sends nothing.
   */
  private AuthParam[] params = null;

  /**
   * 300000 ms is five minutes; the field is static, so every instance shares it.
   */
  private static int timeoutMillis = 300000;
  /**
   * Once true, confirm shows the timeout caution instead of sending a request.
   */
  boolean timedOut = false;
  /**
   * startTimer cancels any previous Timer before creating a new one, so at most one countdown is
   * pending.
   */
  Timer timer = null;

  /**
   * The request in flight, or null; onResponse and the cancel path of confirm reset it to null.
   */
  AuthTask certTask = null;
  private BroadcastReceiver smsReceiver = null;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.activity = this;
    this.authManager = SessionFactory.getSession(this.activity);
    this.authManager.setServiceType("CYWORLD");
    this.authManager.setHomeActivity(Portal.class);
    Intent intent = this.activity.getIntent();
    if (intent != null) {
      // The extra is cast to a raw ArrayList and copied into a presized AuthParam array; an
      // element of another type would make toArray throw ArrayStoreException.
      ArrayList list = (ArrayList)intent.getSerializableExtra("params");
      if (list != null)
        this.params = ((AuthParam[])list.toArray(new AuthParam[list.size()]));
      this.ticket = intent.getStringExtra("ticket");
      this.countryNo = intent.getStringExtra("countryNo");
      this.telecomCd = intent.getIntExtra("telecomCd", -1);
      this.phoneNo = intent.getStringExtra("phoneNo");
      this.userAgent = intent.getStringExtra("userAgent");
    }
    if ((this.ticket == null) || (this.countryNo == null) || (this.phoneNo == null)) {
      DialogHelper.showAlert(this.activity, R.string.sklogin_alert, R.string.sklogin_except_normal_retry);
      finish();
    }
    // The countdown starts before the layout is set, so it runs from activity creation, not from
    // when the screen is drawn.
    startTimer();

    IntentFilter filter = new IntentFilter();
    // This is the system broadcast action for an incoming SMS.
    filter.addAction("android.provider.Telephony.SMS_RECEIVED");
    this.smsReceiver = new SmsReceiver(this);
    // The receiver is registered with the context so the system SMS broadcast reaches
    // SmsReceiver; onDestroy unregisters it.
    registerReceiver(this.smsReceiver, filter);

    setContentView(R.layout.sklogin_phone_certification);

    this.titleText = ((TextView)findViewById(R.id.common_title));
    this.titleText.setText(R.string.sklogin_title_profile);
    this.phoneInput = ((EditText)findViewById(R.id.cert_phone));
    this.phoneInput.setCursorVisible(false);
    this.phoneInput.setOnClickListener(new PhoneClickListener2(this));
    this.phoneInput.addTextChangedListener(new PhoneTextWatcher2(this));
    this.confirmButton = ((Button)findViewById(R.id.cert_confirm));
    this.confirmButton.setOnClickListener(this);
    this.retryButton = ((Button)findViewById(R.id.cert_retry));
    this.retryButton.setOnClickListener(this);
    this.cautionText = ((TextView)findViewById(R.id.cert_caution));

    this.noSendCompleteText = ((TextView)findViewById(R.id.cert_no_send_complete));
    // 0 is View.VISIBLE.
    this.noSendCompleteText.setVisibility(0);
    // The result string is formatted with the country and phone number exactly as received, e.g.
    // "+1" and "555-0100".
    this.noSendCompleteText.setText(getString(R.string.sklogin_cert_result, new Object[] { this.countryNo, this.phoneNo }));

    this.retryMsgText = ((TextView)findViewById(R.id.cert_retry_msg));
    // Slides in from the right; finish and onBackPressed play the mirror animation.
    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
  }

  /**
   * Repeats the Intent reading, validation, timer start and receiver registration from the first
   * half of onCreate.
   */
  private void initFromIntent()
  {
    this.activity = this;
    this.authManager = SessionFactory.getSession(this.activity);
    this.authManager.setServiceType("CYWORLD");
    this.authManager.setHomeActivity(Portal.class);
    Intent intent = this.activity.getIntent();
    if (intent != null) {
      ArrayList list = (ArrayList)intent.getSerializableExtra("params");
      if (list != null)
        this.params = ((AuthParam[])list.toArray(new AuthParam[list.size()]));
      this.ticket = intent.getStringExtra("ticket");
      this.countryNo = intent.getStringExtra("countryNo");
      this.telecomCd = intent.getIntExtra("telecomCd", -1);
      this.phoneNo = intent.getStringExtra("phoneNo");
      this.userAgent = intent.getStringExtra("userAgent");
    }
    if ((this.ticket == null) || (this.countryNo == null) || (this.phoneNo == null)) {
      DialogHelper.showAlert(this.activity, R.string.sklogin_alert, R.string.sklogin_except_normal_retry);
      finish();
    }
    startTimer();

    IntentFilter filter = new IntentFilter();
    filter.addAction("android.provider.Telephony.SMS_RECEIVED");
    this.smsReceiver = new SmsReceiver(this);
    registerReceiver(this.smsReceiver, filter);
  }

  /**
   * Repeats the layout and view binding from the second half of onCreate.
   */
  private void setupViews()
  {
    setContentView(R.layout.sklogin_phone_certification);

    this.titleText = ((TextView)findViewById(R.id.common_title));
    this.titleText.setText(R.string.sklogin_title_profile);
    this.phoneInput = ((EditText)findViewById(R.id.cert_phone));
    this.phoneInput.setCursorVisible(false);
    this.phoneInput.setOnClickListener(new PhoneClickListener2(this));
    this.phoneInput.addTextChangedListener(new PhoneTextWatcher2(this));
    this.confirmButton = ((Button)findViewById(R.id.cert_confirm));
    this.confirmButton.setOnClickListener(this);
    this.retryButton = ((Button)findViewById(R.id.cert_retry));
    this.retryButton.setOnClickListener(this);
    this.cautionText = ((TextView)findViewById(R.id.cert_caution));

    this.noSendCompleteText = ((TextView)findViewById(R.id.cert_no_send_complete));
    this.noSendCompleteText.setVisibility(0);
    this.noSendCompleteText.setText(getString(R.string.sklogin_cert_result, new Object[] { this.countryNo, this.phoneNo }));

    this.retryMsgText = ((TextView)findViewById(R.id.cert_retry_msg));
    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
  }

  @Override
  public void finish()
  {
    // The transition is set before super.finish so the closing screen slides out to the right.
    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    super.finish();
  }

  @Override
  public void onBackPressed()
  {
    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    // smsReceiver is non-null only after onCreate or registerSmsReceiver has registered it.
    if (this.smsReceiver != null) {
      unregisterReceiver(this.smsReceiver);
    }
    if (this.timer != null) {
      // Timer.cancel drops the scheduled TimeoutTask so it cannot run after the activity is
      // destroyed.
      this.timer.cancel();
      this.timer = null;
    }
    super.onDestroy();
  }

  /**
   * Same steps as the retry button, except that the entered code is left in place.
   */
  private void resend()
  {
    startTimer();
    if (this.params != null) {
      if (this.certTask != null) {
        this.certTask.cancel(true);
      }
      String url = this.authManager.getCertSendUrl();

      // A ResendCallback is passed as the callback instead of this activity.
      this.certTask = new AuthTask(this, new ResendCallback(this));
      // The task receives two arguments: the URL first, then the parameter array.
      this.certTask.execute(new Object[] { url, this.params });
    }
  }

  // Restarts the countdown after which the entered code is no longer accepted
  private void startTimer() {
    if (this.timer != null) {
      this.timer.cancel();
      this.timer = null;
    }
    this.timer = new Timer();
    // Runs TimeoutTask once, after timeoutMillis.
    this.timer.schedule(new TimeoutTask(this), timeoutMillis);
  }

  @Override
  public void onClick(View view)
  {
    if (view == this.confirmButton) {
      // Checked before the input is read, so an expired code is never sent.
      if (this.timedOut) {
        this.cautionText.setVisibility(0);
        this.cautionText.setText(R.string.sklogin_cert_timeout);
        return;
      }

      this.authKey = this.phoneInput.getText().toString();
      // An empty field leads to the generic alert instead of a request.
      if ((this.authKey != null) && (this.authKey.length() != 0)) {
        String url = this.authManager.getCertLoginUrl();
        String ua = new AuthDataLoader(this).getUserAgent(SessionFactory.getSession(this));
        // Dashes and the plus sign are stripped: "555-0100" becomes "5550100", and "+1" becomes
        // "1".
        AuthParam[] params = { new AuthParam("loginType", "c"), new AuthParam("ticket", this.ticket), new AuthParam("phone_no", this.phoneNo.replace("-", "")), new AuthParam("telecom_cd", this.telecomCd), new AuthParam("country_no", this.countryNo.replace("+", "")), new AuthParam("authkey", this.authKey), new AuthParam("ua", ua) };

        // A press while a request is pending only cancels it; a new request is sent only when
        // certTask is null, which the cancel or onResponse sets again.
        if (this.certTask != null) {
          this.certTask.cancel(true);
          this.certTask = null;
        } else {
          this.certTask = new AuthTask(this, this);
          this.certTask.execute(new Object[] { url, params });
        }
      }
      else
      {
        DialogHelper.showAlert(this.activity, R.string.sklogin_alert, R.string.sklogin_except_normal_retry);
      }
      return;
    }

    if (view == this.retryButton) {
      // Clears the old code, because a resend makes it stale.
      this.phoneInput.setText(null);
      startTimer();
      if (this.params != null) {
        if (this.certTask != null) {
          // The old task is cancelled but not set to null here, because the next line replaces it.
          this.certTask.cancel(true);
        }
        String url = this.authManager.getCertSendUrl();

        this.certTask = new AuthTask(this, new ResendCallback(this));
        this.certTask.execute(new Object[] { url, this.params });
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // 4 is KeyEvent.KEYCODE_BACK; the confirm dialog is shown, and the key is still passed on to
    // the superclass handler.
    if (keyCode == 4) {
      DialogHelper.showConfirm(this.activity, R.string.sklogin_alert, R.string.sklogin_back_for_recert, null, null, new BackConfirmListener(this));
    }

    return super.onKeyDown(keyCode, event);
  }

  /**
   * Same request as the confirm path, without the timeout and empty-input checks; authKey must
   * already hold the code.
   */
  private void requestCertification()
  {
    String url = this.authManager.getCertLoginUrl();
    String ua = new AuthDataLoader(this).getUserAgent(SessionFactory.getSession(this));
    AuthParam[] params = { new AuthParam("loginType", "c"), new AuthParam("ticket", this.ticket), new AuthParam("phone_no", this.phoneNo.replace("-", "")), new AuthParam("telecom_cd", this.telecomCd), new AuthParam("country_no", this.countryNo.replace("+", "")), new AuthParam("authkey", this.authKey), new AuthParam("ua", ua) };

    if (this.certTask != null) {
      this.certTask.cancel(true);
      this.certTask = null;
    } else {
      this.certTask = new AuthTask(this, this);
      this.certTask.execute(new Object[] { url, params });
    }
  }

  /**
   * Builds the same seven login parameters; phoneNo and countryNo must be non-null, because
   * replace is called on them.
   */
  private AuthParam[] buildParams() {
    String ua = new AuthDataLoader(this).getUserAgent(SessionFactory.getSession(this));

    AuthParam[] param = { new AuthParam("loginType", "c"), new AuthParam("ticket", this.ticket), new AuthParam("phone_no", this.phoneNo.replace("-", "")), new AuthParam("telecom_cd", this.telecomCd), new AuthParam("country_no", this.countryNo.replace("+", "")), new AuthParam("authkey", this.authKey), new AuthParam("ua", ua) };

    return param;
  }

  @Override
  public final void onResponse(AuthResponse r) {
    // Cleared first so that the next confirm press sends a new request rather than cancelling.
    this.certTask = null;
    // With a null response, an alert is shown and the activity stays open.
    if (r == null)
      DialogHelper.showAlert(this.activity, R.string.sklogin_alert, R.string.sklogin_ResponseNo_error);
    else {
      // handleResult decides the outcome: -1 is RESULT_OK and 0 is RESULT_CANCELED.
      if (r.handleResult(this.activity, null)) {
        setResult(-1);
      } else {
        setResult(0);
      }
      finish();
    }
  }

  /**
   * Same registration steps as in onCreate; the new receiver replaces the one held in smsReceiver.
   */
  private void registerSmsReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.provider.Telephony.SMS_RECEIVED");
    this.smsReceiver = new SmsReceiver(this);
    registerReceiver(this.smsReceiver, filter);
  }
}
