/*
 * Collects a name, phone number, carrier, country, month-and-day birthday, solar/lunar flag and
 * gender, then posts them through AuthTask to the session's login URL and starts the session's
 * login process when a response arrives. onCreate prefills the carrier and phone number from the
 * device, picks a default country from the locale, and registers a local receiver that finishes
 * the screen on the finish broadcast. The chosen country comes back through onActivityResult under
 * request code 0. The country code decides whether the carrier row is shown and whether a carrier
 * is required. Date picks and radio changes update the fields that the next button later reads.
 */
package com.sollara.infra.auth.ui.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.portalmini.R;
import com.sollara.infra.auth.data.AuthTask;
import com.sollara.infra.auth.data.UserDataManager;
import com.sollara.infra.auth.model.AuthParam;
import com.sollara.infra.auth.session.AuthSession;
import com.sollara.infra.auth.ui.dialog.BirthdayDialog;
import com.sollara.infra.auth.ui.util.DialogHelper;
import com.sollara.infra.auth.ui.util.InputMethodHelper;
import com.sollara.infra.auth.ui.util.PhoneFormatter;
import com.sollara.infra.auth.ui.util.SessionFactory;
import com.sollara.infra.auth.ui.util.ToastUtil;
import com.sollara.infra.common.util.InputFilters;
import com.sollara.infra.common.util.PhoneInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class PhoneLoginActivity extends Activity implements DatePickerDialog.OnDateSetListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private final int unusedCode = 0x00;

	PhoneLoginActivity activity = null;

	private EditText nameEdit = null;      // 이름
	EditText phoneEdit = null;      // 전화번호
	private RelativeLayout birthdayLayout = null;      // 생일
	private TextView countryNameText = null;           // 국가명 
	TextView telcoText = null;    // 통신사
	/**
	 * Loaded from the same array that the carrier dialog lists, so an index chosen there maps
	 * straight to its label.
	 */
	String[] telcoNames = null;        // 통신사명

	private TextView titleView = null;           // 제목

	private RadioGroup calRadioGroup = null;    // 음력 양력
	private RadioGroup sexRadioGroup = null;    // 성별

	private RelativeLayout countryCodeLayout = null;   // 국가변호
	private RelativeLayout telcoLayout = null;    // 통신사

	private TextView birthdayText = null;   // 생년월일
	private TextView resultText = null;     // 입력정보
	private Button nextButton = null; // 다음버튼

	AuthSession authHelper = null;

	private String name;        //이름 
	String phoneNumber;  //전화번호
	private String countryName;        //국가명
	String countryCode;  //국가변호
	/**
	 * -1 means no carrier; 0 to 3 are indexes into the carrier list, set from the detected carrier
	 * name or from the dialog, and sent as telcoType+1.
	 */
	int telcoType = -1;        //통신사

	private int birthdayType = 1; // default 는 양력
	private int gender = 1;       // default 는 남자

	private SimpleDateFormat dateFormat = new SimpleDateFormat("MMdd");
	private SimpleDateFormat koreanDateFormat = new SimpleDateFormat("MM월dd일");
	/**
	 * Starts as today's month and day in MMdd, so a birthday is present from the start; onClick
	 * does not check it.
	 */
	private String birthday = dateFormat.format(new Date()); // MMdd

	BirthdayDialog dateDialog = null;      // 생일 달력
	private Calendar calendar = null;

	/**
	 * True when countryCode is anything other than "+82"; it hides the carrier row, skips the
	 * carrier check and makes the request send carrier code 9.
	 */
	boolean foreignCountry = false;

	// 본인인증 완료 통지를 받으면 화면을 닫는다.
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	/**
	 * Rebuilt on every tap of the next button that passes validation, so it holds the parameters
	 * of the last request sent.
	 */
	com.sollara.infra.auth.model.AuthParam[] requestParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;

		telcoNames = activity.getResources().getStringArray(R.array.sklogin_select_telco);

		calendar = calendar == null ? Calendar.getInstance() : calendar;

		// Session helper shared by onClick, for the login URL and user agent, and by the AuthTask
		// callback, which starts the login process.
		authHelper = SessionFactory.create(activity);

		setContentView(R.layout.sklogin_phone_login);

		// 통국국에 따른 분기처리를 한다.
		String compName = PhoneInfo.getCarrierName(activity);

		// An unrecognised or null carrier name leaves telcoType at -1. For Korea the user must then
		// pick a carrier before the next button proceeds.
		if (compName != null) {
			if (compName.equals("SKT")) {
				telcoType = 0;
			} else if (compName.equals("KT")) {
				telcoType = 1;
			} else if (compName.equals("LGU")) {
				telcoType = 2;
			} else if (compName.equals("기타")) {
				telcoType = 3;
			}
		}

		titleView = (TextView) findViewById(R.id.common_title);
		titleView.setText(R.string.sklogin_title_before_phone_login);

		nameEdit = (EditText) findViewById(R.id.input_name);          // 이름
		nameEdit.setFilters(new InputFilter[]{InputFilters.NAME_FILTER});
		InputMethodHelper.setupEditText(activity, nameEdit);

		findViewById(R.id.telco_layout).setVisibility(View.VISIBLE);  // 통신사
		telcoText = (TextView) findViewById(R.id.telco_txt);          // 통신사 text
		// The detected name is shown even when it matched none of the strings above; in that case
		// the next button still asks for a carrier.
		if (compName != null) {
			telcoText.setText(compName);  // 통신사명
		}

		telcoLayout = (RelativeLayout) findViewById(R.id.telco_layout);
		telcoLayout.setOnClickListener(this);
		countryNameText = (TextView) findViewById(R.id.countryname_txt);  // 국가명 text
		countryCodeLayout = (RelativeLayout) findViewById(R.id.countrycode_layout);  // 국가번호
		countryCodeLayout.setOnClickListener(this);

		birthdayText = (TextView) findViewById(R.id.birthday_txt);  //생년월일 text
		birthdayText.setText(koreanDateFormat.format(new Date()));

		phoneEdit = (EditText) findViewById(R.id.phonenum_edit);
		phoneEdit.setFilters(new InputFilter[]{InputFilters.PHONE_FILTER});
		// The watcher inserts separators as the user types; onClick strips "-" before sending, so
		// "02-123-4567" goes out as "021234567".
		phoneEdit.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
		phoneEdit.setText(PhoneInfo.getPhoneNumber(activity));

		birthdayLayout = (RelativeLayout) findViewById(R.id.birthday_layout);  // 생년월일
		birthdayLayout.setOnClickListener(this);

		calRadioGroup = (RadioGroup) findViewById(R.id.cal_radio_group);  // 음력, 양력
		calRadioGroup.setOnCheckedChangeListener(this);
		sexRadioGroup = (RadioGroup) findViewById(R.id.sex_radio_group); // 성별
		sexRadioGroup.setOnCheckedChangeListener(this);

		resultText = (TextView) findViewById(R.id.result_msg);
		nextButton = (Button) findViewById(R.id.btn_next);            // 개인정보 인증 버튼
		nextButton.setOnClickListener(this);

		// Must run after countryNameText and telcoLayout are bound, because it writes to both.
		applyDefaultCountry();

		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

		// Unregistered in onDestroy, so the receiver lives for the whole life of the screen.
		registerFinishReceiver();
	}

	/**
	 * Sets the same activity reference, carrier labels, calendar and session helper that onCreate
	 * sets inline.
	 */
	private void initFields() {
		activity = this;

		telcoNames = activity.getResources().getStringArray(R.array.sklogin_select_telco);

		calendar = calendar == null ? Calendar.getInstance() : calendar;

		authHelper = SessionFactory.create(activity);
	}

	/**
	 * Performs the layout and widget setup that onCreate does, with the locale-based country
	 * choice written inline instead of calling applyDefaultCountry.
	 */
	private void initViews() {
		setContentView(R.layout.sklogin_phone_login);

		// 통국국에 따른 분기처리를 한다.
		String compName = PhoneInfo.getCarrierName(activity);

		if (compName != null) {
			if (compName.equals("SKT")) {
				telcoType = 0;
			} else if (compName.equals("KT")) {
				telcoType = 1;
			} else if (compName.equals("LGU")) {
				telcoType = 2;
			} else if (compName.equals("기타")) {
				telcoType = 3;
			}
		}

		titleView = (TextView) findViewById(R.id.common_title);
		titleView.setText(R.string.sklogin_title_before_phone_login);

		nameEdit = (EditText) findViewById(R.id.input_name);          // 이름
		nameEdit.setFilters(new InputFilter[]{InputFilters.NAME_FILTER});
		InputMethodHelper.setupEditText(activity, nameEdit);

		findViewById(R.id.telco_layout).setVisibility(View.VISIBLE);  // 통신사
		telcoText = (TextView) findViewById(R.id.telco_txt);          // 통신사 text
		if (compName != null) {
			telcoText.setText(compName);  // 통신사명
		}

		telcoLayout = (RelativeLayout) findViewById(R.id.telco_layout);
		telcoLayout.setOnClickListener(this);
		countryNameText = (TextView) findViewById(R.id.countryname_txt);  // 국가명 text
		countryCodeLayout = (RelativeLayout) findViewById(R.id.countrycode_layout);  // 국가번호
		countryCodeLayout.setOnClickListener(this);

		birthdayText = (TextView) findViewById(R.id.birthday_txt);  //생년월일 text
		birthdayText.setText(koreanDateFormat.format(new Date()));

		phoneEdit = (EditText) findViewById(R.id.phonenum_edit);
		phoneEdit.setFilters(new InputFilter[]{InputFilters.PHONE_FILTER});
		phoneEdit.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
		phoneEdit.setText(PhoneInfo.getPhoneNumber(activity));

		birthdayLayout = (RelativeLayout) findViewById(R.id.birthday_layout);  // 생년월일
		birthdayLayout.setOnClickListener(this);

		calRadioGroup = (RadioGroup) findViewById(R.id.cal_radio_group);  // 음력, 양력
		calRadioGroup.setOnCheckedChangeListener(this);
		sexRadioGroup = (RadioGroup) findViewById(R.id.sex_radio_group); // 성별
		sexRadioGroup.setOnCheckedChangeListener(this);

		resultText = (TextView) findViewById(R.id.result_msg);
		nextButton = (Button) findViewById(R.id.btn_next);            // 개인정보 인증 버튼
		nextButton.setOnClickListener(this);

		Locale locale = getResources().getConfiguration().locale;
		if(null != locale) {
			String langCountry = locale.getCountry();
			if(!PhoneFormatter.isEmpty((Object) langCountry)){
				try {
					int id = getResources().getIdentifier(langCountry, "array", getPackageName());
					String[] elements = getResources().getStringArray(id);

					countryCode = elements[3];  // 국가변호
					countryName = locale.getDisplayCountry(Locale.KOREA);
				} catch (Exception e) {
					applyKoreaDefault();
				}
			} else {
				applyKoreaDefault();
			}
		} else {
			applyKoreaDefault();
		}

		countryNameText.setText(PhoneFormatter.formatCountry(countryName, countryCode));
		if("+82".equals(countryCode)) { // 대한민국
			telcoLayout.setVisibility(View.VISIBLE);
			foreignCountry = false;
		} else {
			telcoLayout.setVisibility(View.INVISIBLE);
			foreignCountry = true;
		}

		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

		registerFinishReceiver();
	}

	@Override
	protected void onDestroy() {
		unregisterFinishReceiver();

		super.onDestroy();
	}

	@Override
	public void finish() {
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		super.finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	@Override
	public void onClick(View v) {
		if (v == nextButton) {
			name = nameEdit.getText().toString();  //이름
			// The checks run in order: empty name, name under two characters, missing carrier
			// (only for +82), empty phone; the first failure shows a toast and returns before any
			// request is built.
			if (name == null || name.length() == 0) {
				ToastUtil.show(activity, R.string.sklogin_except_name);
				nameEdit.requestFocus();
				return;
			}
			// 성명 2자 미만 여부 check
			if(name.length() < 2) {
				ToastUtil.show(activity ,R.string.sklogin_except_name_2);
				nameEdit.requestFocus();
				return;
			}
			// 통신사
			if (!foreignCountry && telcoType == -1) {
				ToastUtil.show(activity, R.string.sklogin_except_input_telecom_cd);
				return;
			}

			phoneNumber = phoneEdit.getText().toString();  //전화번호
			if (phoneNumber == null || phoneNumber.length() == 0) {
				ToastUtil.show(activity, R.string.sklogin_except_input_phone_no);
				phoneEdit.requestFocus();
				return;
			}

			// The callback only starts the session's login process; it does not read the response
			// bundle.
			AuthTask task = new AuthTask(activity, new AuthTask.OnAuthinticatedCallback() {
				@Override
				public void onResponse(Bundle bundle) {
					authHelper.startLoginProcess((Activity)activity);
				}
			});

			// The carrier code is telcoType+1 for +82, so dialog index 0 becomes 1, and 9 for any
			// other country; country_no drops the "+", so "+82" becomes "82"; birthday_tp and
			// gender go out as the ints 1 or 2.
			requestParams = new AuthParam[] {
					new AuthParam("tp", "CYWORLD"),
					new AuthParam("phone_no", phoneNumber.replace("-", "")),	 // 전화번호
					new AuthParam("telecom_cd", foreignCountry ? 9 : telcoType+1),  // 통신사코드
					new AuthParam("country_no", countryCode.replace("+", "")),      // 국가코드
					new AuthParam("cust_nm", name),                   // 이름
					new AuthParam("birthday", birthday),             // 생년월일 (ex. MMdd)
					new AuthParam("birthday_tp", birthdayType),      // 양력, 음력 구분 코드 (1.양력으로 볼 경우  | 2.음력으로 볼 경우)
					new	AuthParam("gender", gender),              // 남, 여 구분 코드 (1.남으로 볼 경우  | 2.여로 볼 경우)
					new AuthParam("ua", UserDataManager.getInstance().getUserAgent(activity, authHelper)),
			};

			// A new task is built on each valid tap and runs against the URL supplied by the
			// session helper.
			task.execute(authHelper.getLoginUrl(), requestParams);

		} else if (v == countryCodeLayout) {
			// The picker receives the current name, and its result returns under request code 0.
			Intent whichCountryIntent = new Intent(activity, LoginCountryCodeActivity.class);
			whichCountryIntent.putExtra("COUNTRY_NAME", countryName);
			startActivityForResult(whichCountryIntent, 0);
		} else if (v == telcoLayout) {
			// The current index preselects a row in the dialog; -1 preselects none.
			showTelcoDialog(telcoType);
		} else if (v == birthdayLayout) {
			// The year is fixed; the dialog always opens on the calendar's month and day, which
			// are today's until the first pick.
			final int defYear = 2012;            // 시작년도
			int defMonth = calendar.get(Calendar.MONTH);
			int defDay = calendar.get(Calendar.DAY_OF_MONTH);

			dateDialog = new BirthdayDialog(this, this, defYear, defMonth, defDay);
			dateDialog.setDialogTitle(getString(R.string.sklogin_select_mon_n_day));
			dateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					dateDialog = null;
				}
			});
			dateDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK from the picker changes the country; cancelling keeps the previous
		// choice and carrier-row visibility.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				countryName = data.getStringExtra("COUNTRY_NAME");
				countryCode = data.getStringExtra("COUNTRY_CODE");
				countryNameText.setText(PhoneFormatter.formatCountry(countryName, countryCode));
				// Same rule as applyDefaultCountry: only "+82" shows the carrier row and requires
				// a carrier.
				if("+82".equals(countryCode)) { // 대한민국
					telcoLayout.setVisibility(View.VISIBLE);
					foreignCountry = false;
				} else {
					// INVISIBLE hides the row but keeps its space in the layout.
					telcoLayout.setVisibility(View.INVISIBLE);
					foreignCountry = true;
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id that matches no case leaves the previous value, so each default of 1 holds until a
		// matching radio is checked.
		if (group == calRadioGroup) {
			switch (checkedId) {
			case R.id.scal_radio:      //양력
				birthdayType = 1;
				break;

			case R.id.lcal_radio:      //음력
				birthdayType = 2;
				break;
			}
		} else if (group == sexRadioGroup) {
			switch (checkedId) {
			case R.id.male_radio:      //남
				gender = 1;
				break;

			case R.id.female_radio:    //여
				gender = 2;
				break;
			}
		}

	}

	/**
	 * Looks up a string array named after the locale's country code, such as "KR", and takes the
	 * code from index 3 and the name from the locale's Korean display name. A missing array makes
	 * getIdentifier return 0, so getStringArray throws and the Korea defaults apply; an empty
	 * country or a null locale falls back the same way.
	 */
	private void applyDefaultCountry() {
		Locale locale = getResources().getConfiguration().locale;   // 지역 값을 가져오는 메소드
		if(null != locale) { 
			String langCountry = locale.getCountry();  // ISO Country code을 가져옴 ex)US, KR...
			if(!PhoneFormatter.isEmpty((Object) langCountry)){ // 빈 항목이 아니면 실행
				try {
					int id = getResources().getIdentifier(langCountry, "array",this.getPackageName());
					String[] elements = this.getResources().getStringArray(id);

					countryCode = elements[3];  // 국가변호
					countryName = locale.getDisplayCountry(Locale.KOREA);

				} catch (Exception e) {
					applyKoreaDefault();
				}
			} else { // 빈 항목일 경우
				applyKoreaDefault();
			}

		} else
		{
			applyKoreaDefault();
		}

		countryNameText.setText(PhoneFormatter.formatCountry(countryName, countryCode)); // 국가명
		if("+82".equals(countryCode)) { // 대한민국
			telcoLayout.setVisibility(View.VISIBLE);
			foreignCountry = false;
		} else {
			telcoLayout.setVisibility(View.INVISIBLE);
			foreignCountry = true;
		}
	}

	/**
	 * Takes the code from index 3 and the name from index 0 of the KR array; the locale lookup
	 * reads the code from the same index 3.
	 */
	private void applyKoreaDefault() {     // 한국일때 기본값 으로 셋팅

		String[] elements = getResources().getStringArray(R.array.KR);
		countryCode = elements[3];  // 국가변호
		countryName = elements[0];
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

		// This local variable shadows the field, so the field is updated below through
		// this.calendar.
		GregorianCalendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);

		// monthOfYear is zero-based: 2 and 5 give "0305", while the label passes monthOfYear + 1,
		// here 3 and 5, to the sklogin_mon_n_day string.
		this.birthday = dateFormat.format(calendar.getTime());

		// Storing the pick makes the next dialog open on this date.
		this.calendar.set(year, monthOfYear, dayOfMonth);

		birthdayText.setText(activity.getString(R.string.sklogin_mon_n_day, monthOfYear + 1, dayOfMonth));
	}

	/**
	 * Called from onCreate and initViews; unregisterFinishReceiver, called from onDestroy, is its
	 * counterpart.
	 */
	private void registerFinishReceiver() {
		// 본인인증 완료를 통지 받을 Receiver 를 등록한다.
		IntentFilter filter = new IntentFilter("com.sollara.infra.auth.login.FINISH");            
		LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
	}

	private void unregisterFinishReceiver() {
		 /* 본인인증 완료를 통지 받을 Receiver 를 해제한다.*/
		LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
	}

	/**
	 * The argument is an index that marks the checked row. A tap stores the tapped index in
	 * telcoType, shows the label at that index from telcoNames and closes the dialog, so
	 * telcoNames and this list must come from the same array.
	 */
	private void showTelcoDialog(int telcoName) {
		AlertDialog.Builder builder = DialogHelper.createBuilder(activity);
		builder.setTitle(getString(R.string.sklogin_select_telco));
		builder.setSingleChoiceItems(R.array.sklogin_select_telco, telcoName, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				telcoType = which;
				telcoText.setText(telcoNames[telcoType]);

				dialog.dismiss();
			}
		});
		builder.create().show();
	}

}
