/*
 * Collects a four-digit verification code sent by SMS and submits it along one of three flows
 * chosen by the "from" extra: "join", "login" or "profile". init reads the ticket, phone, country,
 * telecom code and resend params from the intent, starts the code timeout and registers an SMS
 * receiver and a local "FINISH" receiver. initViews sets the title and wires the input and
 * buttons, and it depends on init having read "from", countryNo and phoneNo. Confirm checks the
 * timeout flag and the code length before sending, and retry resends the original params through
 * an AuthTask. Join and profile confirmations return in onCertResponse, and onDestroy releases
 * both receivers and the timer.
 */
package com.sollara.infra.auth.ui.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.sollara.infra.auth.param.AuthParam;
import com.sollara.infra.auth.session.AuthSession;
import com.sollara.infra.auth.ui.util.DialogHelper;
import com.sollara.infra.auth.ui.util.SessionFactory;

import java.util.ArrayList;
import java.util.Timer;

public class PhoneCertActivity extends BaseLoginActivity implements
		View.OnClickListener, AuthCallback {
	
	// 인증번호 입력 제한시간(밀리초 단위)
	private static int timeoutMillis = 300*1000;

	/**
	 * Created and registered in registerSmsReceiver and unregistered in onDestroy; it stays null
	 * if init never registered it.
	 */
	private BroadcastReceiver smsReceiver;

	PhoneCertActivity activity = null;

	Button confirmButton = null;

	private Button retryButton = null;

	EditText certInput = null;
	private TextView cautionView = null;
	private TextView noSendCompleteView = null;
	TextView retryMsgView = null;
	private TextView titleView = null;

	private String from = null;
	/**
	 * Ticket, country number and phone number are required extras; init closes the screen if any
	 * is missing.
	 */
	String ticket = null;
	private String authKey = null;
	String countryNo = null;
	/**
	 * Stays -1 when the caller passes no "telecomCd", and that value is sent to the server
	 * unchanged.
	 */
	private int telecomCode = -1;
	String phoneNo = null;
	
	private String userAgent = null;
	
	/**
	 * The params of the original code request, copied from the "params" list extra. showProgress
	 * sends them again to resend the code.
	 */
	private AuthParam[] params = null;
	
	private boolean overWriteJoin = false;
	
	/**
	 * When true, confirm shows the timeout caution instead of sending the code; hideProgress
	 * resets it to false.
	 */
	boolean timedOut = false;
	Timer timer = null;
	
	/**
	 * Created along with the activity, so it is non-null; it is registered only through
	 * LocalBroadcastManager.
	 */
	private BroadcastReceiver finishReceiver = new CertReceiver(this);

	/**
	 * The request currently in flight, if any. onCertResponse clears it when an answer arrives.
	 */
	AuthTask requestTask = null;

	@Override
	protected final void init(Context context) {
		activity = this;
		
		AuthSession session = SessionFactory.getSession(activity);
		// The shared session gets its app id and main activity class before any request is built
		// from it.
		session.setAppId("CYWORLD");
		session.setMainActivityClass(Portal.class);

		Intent intent = activity.getIntent();
		if (intent != null) {
			from = intent.getStringExtra("from");
			
			@SuppressWarnings("unchecked")
			ArrayList<AuthParam> aps = (ArrayList<AuthParam>) intent.getSerializableExtra("params");
			if (aps != null) {
				params = aps.toArray(new AuthParam[aps.size()]);
			}
			
			ticket = intent.getStringExtra("ticket");
			countryNo = intent.getStringExtra("countryNo");
			telecomCode = intent.getIntExtra("telecomCd", -1);
			phoneNo = intent.getStringExtra("phoneNo");
			userAgent = intent.getStringExtra("userAgent");
			overWriteJoin = intent.getBooleanExtra("bOverWriteJoin", false);
		}
		
		// finish() only schedules the close, so init goes on and still starts the timer and both
		// receivers; onDestroy releases them.
		if (from == null || ticket == null || countryNo == null || phoneNo == null) {
			DialogHelper.showAlert(activity, R.string.sklogin_alert, R.string.sklogin_except_normal_retry);
			finish();
		}
		
		// Starts the first timeout countdown.
		hideProgress();

		// SMS broadcast receiver 등록
		registerSmsReceiver();
		
		registerFinishReceiver();
	}

	@Override
	protected final void initViews(Context context) {
		setContentView(R.layout.sklogin_phone_certification);

		// 타이틀을 입력받은 정보에 따라 셋팅함
		titleView = (TextView) findViewById(R.id.common_title);
		// Any other "from" value leaves the layout's default title.
		if ("join".equals(from)) {
			titleView.setText(R.string.sklogin_title_join_cywold);
		} else if ("login".equals(from)) {
			titleView.setText(R.string.sklogin_title_before_phone_login);
		} else if ("profile".equals(from)) {
			titleView.setText(R.string.sklogin_title_profile);
		}

		certInput = (EditText) findViewById(R.id.cert_phone);
		certInput.setCursorVisible(false);
		certInput.setOnClickListener(new PhoneClickListener(this));
		certInput.addTextChangedListener(new PhoneTextWatcher(this));

		confirmButton = (Button) findViewById(R.id.cert_confirm);
		confirmButton.setOnClickListener(this);

		retryButton = (Button) findViewById(R.id.cert_retry);
		retryButton.setOnClickListener(this);

		cautionView = (TextView) findViewById(R.id.cert_caution);
		noSendCompleteView = (TextView) findViewById(R.id.cert_no_send_complete);
		noSendCompleteView.setVisibility(View.VISIBLE);
		// Tells the user which number the code was sent to, formatted from the country and phone
		// extras.
		noSendCompleteView.setText(this.getString(R.string.sklogin_cert_result,
				countryNo, phoneNo));

		retryMsgView = (TextView) findViewById(R.id.cert_retry_msg);
		
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	public void finish() {
		// finish애니메이션 설정
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		super.finish();
	}
	
	@Override
	public void onBackPressed() {
		// finish애니메이션 설정-하드웨어 백 버턴 적용시
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		
		// Each receiver is unregistered the way it was registered: the SMS one with the context,
		// the finish one with LocalBroadcastManager.
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}
		if (finishReceiver != null) {
			android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
		}
		// Cancelling the Timer drops its pending CertTimeoutTask, so the timeout cannot fire after
		// the activity is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		super.onDestroy();
		
	}

	/**
	 * 인증번호 재전송 요청
	 */
	private void showProgress() {
		// Restarts the five-minute window and clears timedOut first, so a resent code gets a fresh
		// time limit.
		hideProgress();
		
		AuthParam[] aps = null;
		String endpoint = null;
		// Nothing is resent when the intent carried no params.
		if (params != null) {
			aps = params;
			
			// The earlier request is cancelled so that two answers cannot arrive for one screen.
			if (requestTask != null) {
				requestTask.cancel(true);
			}
			
			// Each flow has its own resend URL and its own callback class that handles the answer.
			if ("login".equals(from)) {
				endpoint = authManager.getLoginCertRequestUrl();
				requestTask = new AuthTask(activity, new CertResultCallback(activity));
			} else if ("join".equals(from)) {
				endpoint = authManager.getJoinCertRequestUrl();
				requestTask = new AuthTask(activity, new JoinResultCallback(activity));
			}
			else if ("profile".equals(from)) {
				endpoint = authManager.getProfileCertRequestUrl();
				requestTask = new AuthTask(activity, new ProfileResultCallback(activity));
			}
			requestTask.execute(endpoint, aps);
		}
		
	}

	private void hideProgress() {
		timedOut = false;
		// Any running Timer is cancelled before a new one is made, so only one timeout is ever
		// pending.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timer.schedule(new CertTimeoutTask(this), timeoutMillis);
	}

	/**
	 * 기본 클릭 이벤트는 인증번호 입력
	 */
	@Override
	public void onClick(View v) {
		if (v == confirmButton) {

			// Once the window has expired, a caution is shown and nothing is sent; the user has to
			// use retry.
			if (timedOut) {
				cautionView.setVisibility(View.VISIBLE);
				cautionView.setText(R.string.sklogin_cert_timeout);
			} else {
				authKey = certInput.getText().toString();
				// The code must be exactly 4 characters. For example, "123" or "12345" shows an
				// alert instead of a request.
				if (authKey == null || authKey.length() != 4) {
					DialogHelper.showAlert(activity, R.string.sklogin_alert,
							R.string.sklogin_except_input_cert);
				} else {
					// 회원가입에서 넘어온 경우
					if ("join".equals(from)) {
						verifyCert();
					// 로그인에서 넘어온 경우
					} else if ("login".equals(from)) {
						// Login sends the phone without dashes and the country number without "+".
						// For example, "12-34" becomes "1234" and "+44" becomes "44".
						requestLoginWithCode(ticket, phoneNo.replace("-", ""),
								telecomCode, countryNo.replace("+", ""),
								authKey);
					} else if ("profile".equals(from)) {
						submitProfileCert();
					}
				}
			}
		} else if (v == retryButton) {
			// Clears the typed code and the retry message, then resends through showProgress.
			certInput.setText(null);
			retryMsgView.setVisibility(View.GONE);
			showProgress();
		}
	}

	/**
	 * 백버튼을 눌렀을 때 접근 처리
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// BackPressDialogListener receives the user's choice from this confirm dialog.
			DialogHelper.showConfirm(activity, R.string.sklogin_alert,
					R.string.sklogin_back_for_recert, null, null,
					new BackPressDialogListener(this));
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 회원가입 인증번호 입력 요청
	 * 
	 */
	private void verifyCert() {
		
		AuthParam[] aps = null;
		String endpoint = null;
		
		endpoint = authManager.getJoinCertConfirmUrl();
		aps = new AuthParam[] {
				new AuthParam("ticket", ticket),
				new AuthParam("phone_no", phoneNo.replace("-", "")),
				new AuthParam("telecom_cd", telecomCode),
				new AuthParam("country_no", countryNo.replace("+", "")),
				new AuthParam("authkey", authKey),
				new AuthParam("ua", new AuthDataLoader(activity).getUserAgent(SessionFactory
								.getSession(activity))) 
		};

		if (requestTask != null) {
			requestTask.cancel(true);
			requestTask = null;
		} else {
			requestTask = new AuthTask(activity, this);
			requestTask.execute(endpoint, aps);
		}
	}
	
	/**
	 * 내 프로필 - 전화번호 변경
	 * 전화번호 인증번호 입력 요청
	 * 
	 */
	private void submitProfileCert() {
		AuthParam[] aps = null;
		String endpoint = null;
				
		endpoint = authManager.getProfileCertConfirmUrl();
		aps = new AuthParam[] {
				new AuthParam("loginType", "c"),
				new AuthParam("ticket", ticket),
				new AuthParam("phone_no", phoneNo.replace("-", "")),
				new AuthParam("telecom_cd", telecomCode),
				new AuthParam("country_no", countryNo.replace("+", "")),
				new AuthParam("authkey", authKey),
				new AuthParam("ua", new AuthDataLoader(activity).getUserAgent(SessionFactory
								.getSession(activity))) 
		};
		
		if (requestTask != null) {
			requestTask.cancel(true);
			requestTask = null;
		} else {
			requestTask = new AuthTask(activity, this);
			requestTask.execute(endpoint, aps);
		}
	}
	
	/**
	 * 회원가입 인증번호 입력 요청 params setting
	 */
	private AuthParam[] buildJoinParams() {
		AuthParam[] aps = null;
		
		aps = new AuthParam[] {
				new AuthParam("ticket", ticket),
				new AuthParam("phone_no", phoneNo.replace("-", "")),
				new AuthParam("telecom_cd", telecomCode),
				new AuthParam("country_no", countryNo.replace("+", "")),
				new AuthParam("authkey", authKey),
				new AuthParam("ua", new AuthDataLoader(activity).getUserAgent(SessionFactory
								.getSession(activity))) 
		};

		return aps;
	}
	
	
	/**
	 * 프로필 전화번호 인증번호 입력 요청 params setting
	 */
	private AuthParam[] buildProfileParams() {
		AuthParam[] aps = null;
				
		aps = new AuthParam[] {
				new AuthParam("loginType", "c"),
				new AuthParam("ticket", ticket),
				new AuthParam("phone_no", phoneNo.replace("-", "")),
				new AuthParam("telecom_cd", telecomCode),
				new AuthParam("country_no", countryNo.replace("+", "")),
				new AuthParam("authkey", authKey),
				new AuthParam("ua", new AuthDataLoader(activity).getUserAgent(SessionFactory
								.getSession(activity))) 
		};
		return aps;
	}

	
	@Override
	public final void onCertResponse(AuthResponse res) {
		
		// Cleared first, so the next confirm press starts a new request instead of only cancelling
		// one.
		requestTask = null;
		
		if (res == null) {
			DialogHelper.showAlert(activity, R.string.sklogin_alert,
					R.string.sklogin_ResponseNo_error);
		} else {
			if (res.isSuccess(activity, null)) {
				if ("join".equals(from)) {
					// This is a new ticket taken from the response. It hides the field of the same
					// name and is passed on to the next screen.
					String ticket = res.getValue("TICKET");
					
					String maskedId = res.getValue("MASKED_ID");
					String id = "";
					if (maskedId != null) {
						id = maskedId;
					}

					Intent intent = null;
					// A missing or empty MASKED_ID opens IDPwdLoginActivity. Any other value opens
					// ExistingIDLoginActivity with the masked id, and this screen stays on the
					// back stack.
					if ("".equals(id)) {
						intent = new Intent(activity, IDPwdLoginActivity.class);
					} else {
						intent = new Intent(activity, ExistingIDLoginActivity.class);
						intent.putExtra("maskedId", id);
					}
					intent.putExtra("ticket", ticket); 
					this.startActivity(intent);
				}
				else if("profile".equals(from)){
					// 전화번호 변경 성공시
					setResult(RESULT_OK);
					finish();
				}
			} else {
				// A failed profile change closes the screen with RESULT_CANCELED. A failed join
				// keeps the screen open so the user can try again.
				if("profile".equals(from)){
					// 전화번호 변경 실패시
					setResult(RESULT_CANCELED);
					finish();
				}
			}
		}
	}

	/**
	 * The receiver gets this activity, and onDestroy unregisters it through the context.
	 */
	private void registerSmsReceiver() {
		IntentFilter filter = new IntentFilter();
		// Registered with the context, so the system SMS broadcast reaches SmsReceiver2.
		filter.addAction("android.provider.Telephony.SMS_RECEIVED"); 
		smsReceiver = new SmsReceiver2(this);
		registerReceiver(smsReceiver, filter);
	}
	
	/**
	 * Registered through LocalBroadcastManager, so only broadcasts sent within this app's process
	 * reach finishReceiver.
	 */
	private void registerFinishReceiver() {
		IntentFilter filter = new IntentFilter("com.sollara.infra.auth.login.FINISH");
		android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
	}
	
	/**
	 * Makes the same unregister call that onDestroy makes for finishReceiver.
	 */
	private void unregisterFinishReceiver() {
		android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
	}
}
