/*
 * Shows a phone-based profile form (name, carrier, country code, month-and-day birthday with a
 * solar or lunar choice, phone number) and loads the current profile from the server as soon as it
 * is created. Edits by the user set the dirty flag, and a successful save result clears it. The
 * confirm button needs a carrier and a phone number. If the number, country code and carrier match
 * the certified values, it saves straight away; otherwise a confirmation dialog hands off to
 * CertifyCallback. Country choice comes back through onActivityResult with request code 0, and
 * code 1 reports a save result.
 */
package com.sollara.infra.auth.ui.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.sollara.infra.common.text.InputFilters;
import com.sollara.infra.auth.data.AuthTask;
import com.sollara.infra.auth.data.CountryCodeList;
import com.sollara.infra.auth.data.UserDataManager;
import com.sollara.infra.auth.model.AuthParam;
import com.sollara.infra.auth.session.AuthSession;
import com.sollara.infra.auth.ui.dialog.BirthdayDialog;
import com.sollara.infra.auth.ui.helper.DialogHelper;
import com.sollara.infra.auth.ui.helper.InputMethodHelper;
import com.sollara.infra.auth.ui.helper.PhoneFormatter;
import com.sollara.infra.auth.ui.helper.SessionFactory;
import com.sollara.infra.auth.ui.helper.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 휴대폰 프로파일 변경 액티비티
 */
public class PhoneProfileActivity extends Activity implements
		DatePickerDialog.OnDateSetListener, View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Request code for the country list screen; it matches case 0 in onActivityResult.
	 */
	private final int countryRequestCode = 0;
	private final int valueOne = 1;

	/**
	 * Alias of this activity, set first in initContext so that later setup and dialogs can use it.
	 */
	PhoneProfileActivity context = null;
	TextView nameInput = null;
	EditText phoneEdit = null;
	RelativeLayout birthdayLayout = null;
	TextView countryNameText = null;
	TextView telcoText = null;
	/**
	 * Loaded from the same array resource that the carrier dialog lists, so the indexes line up.
	 */
	String[] telcoNames = null;
	private TextView titleText = null;
	RadioGroup calRadioGroup = null;
	RadioGroup sexRadioGroup = null;
	RelativeLayout countryCodeLayout = null;
	private RelativeLayout telcoLayout = null;
	TextView birthdayText = null;
	private TextView resultMsg = null;
	private Button confirmButton = null;
	private Button withdrawButton = null;
	AuthSession authService = null;
	/**
	 * Overwritten by every load or save request before the task is executed.
	 */
	AuthParam[] requestParams;
	String pendingLabel = null;

	/**
	 * Certified values are compared with the current input on confirm. While certifiedPhone is
	 * null, confirm always shows the missing-number toast.
	 */
	String certifiedPhone = null;
	String certifiedCountryCode = null;
	int certifiedTelcoCd = -1;

	String phoneNo = null;
	String rawPhoneInput = null;
	String countryName = null;
	String countryCode = null;
	String intentCountryCode = null;

	/**
	 * -1 means no carrier has been chosen yet, and confirm refuses with a toast until one is set.
	 */
	int telcoCd = -1;
	/**
	 * Passed as the checked item of the carrier dialog; -1 leaves no item preselected.
	 */
	int telcoIndex = -1;
	int birthdayType = 1; // 달력구분 (1=양력, 2=음력)
	int defaultBirthdayType = 1;
	/**
	 * Server birthday format: 5 March becomes "0305".
	 */
	SimpleDateFormat birthdayFormat = new SimpleDateFormat("MMdd");
	SimpleDateFormat displayBirthdayFormat = new SimpleDateFormat("MM월dd일");
	/**
	 * Starts as today's month and day, so a save sends today unless the user picks a date.
	 */
	String birthday = birthdayFormat.format(new Date());
	BirthdayDialog birthdayDialog = null;
	Calendar birthdayCalendar = null;
	/**
	 * Set by any change to the phone field, country, calendar type or birthday.
	 */
	boolean dirty = false;
	/**
	 * When true, saves send carrier code 9 instead of telcoCd.
	 */
	boolean foreignCountry = false;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initContext must run first: initViews passes context to the keyboard helper, and
		// requestProfile needs authService.
		initContext();
		initViews();
		requestProfile();
	}

	/**
	 * 요청을 위한 환경을 셋팅한다.
	 */
	private void initContext() {
		context = this;
		telcoNames = context.getResources().getStringArray(
				R.array.sklogin_select_telco);
		// Keeps an existing calendar, so a chosen date survives repeated initialisation.
		birthdayCalendar = birthdayCalendar == null ? Calendar.getInstance()
				: birthdayCalendar;
		authService = SessionFactory.createSession(context);
	}

	private void initViews() {
		setContentView(R.layout.sklogin_phone_profile);
		titleText = (TextView) findViewById(R.id.common_title);
		titleText.setText(R.string.sklogin_title_profile);
		// 이름
		nameInput = (TextView) findViewById(R.id.input_name);
		nameInput.setFilters(new InputFilter[] { InputFilters.nameFilter });
		InputMethodHelper.showKeyboard(context, nameInput);
		// 이통사
		telcoText = (TextView) findViewById(R.id.telco_txt);
		telcoLayout = (RelativeLayout) findViewById(R.id.telco_layout);
		telcoLayout.setVisibility(View.VISIBLE);
		telcoLayout.setOnClickListener(this);
		countryNameText = (TextView) findViewById(R.id.countryname_txt);
		// 국가코드
		countryCodeLayout = (RelativeLayout) findViewById(R.id.countrycode_layout);
		countryCodeLayout.setOnClickListener(this);
		// Hidden at first; applyCountryCode shows it only for country code 82.
		countryCodeLayout.setVisibility(View.GONE);
		// 생일
		birthdayText = (TextView) findViewById(R.id.birthday_txt);
		// 휴대폰번호
		phoneEdit = (EditText) findViewById(R.id.phonenum_edit);
		phoneEdit.setFilters(new InputFilter[] { InputFilters.phoneFilter });
		// The watcher inserts dashes while typing, which is why confirm strips "-" before
		// comparing.
		phoneEdit.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
		// The cursor stays hidden until the user taps the field, which also marks the form dirty.
		phoneEdit.setCursorVisible(false);
		phoneEdit.setOnClickListener(this);
		birthdayLayout = (RelativeLayout) findViewById(R.id.birthday_layout);
		birthdayLayout.setOnClickListener(this);
		// 음력,양력
		calRadioGroup = (RadioGroup) findViewById(R.id.cal_radio_group);
		calRadioGroup.setOnCheckedChangeListener(this);
		// 성별
		sexRadioGroup = (RadioGroup) findViewById(R.id.sex_radio_group);
		sexRadioGroup.setOnClickListener(this);
		// Both gender options are read-only here; tapping the group only shows a toast.
		findViewById(R.id.male_radio).setEnabled(false);
		findViewById(R.id.female_radio).setEnabled(false);
		// 결과메시지
		resultMsg = (TextView) findViewById(R.id.result_msg);
		// 확인
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);
		// 회원탈퇴
		withdrawButton = (Button) findViewById(R.id.btn_phone_withdraw);
		withdrawButton.setOnClickListener(this);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		AlertDialog dialog;
		if (view == confirmButton) {
			// Carrier is checked before the phone number, so with neither set only the carrier
			// toast appears.
			if (telcoCd == -1) {
				ToastUtil.showToast(context, R.string.sklogin_except_input_telecom_cd);
			} else {
				rawPhoneInput = phoneEdit.getText().toString();
				if (certifiedPhone != null && rawPhoneInput != null && rawPhoneInput.length() != 0) {
					// "010-1234-5678" becomes "01012345678" for comparison and for the phone_no
					// parameter.
					phoneNo = rawPhoneInput.replace("-", "");
					if (certifiedPhone.equals(phoneNo) && certifiedCountryCode.equals(countryCode) && certifiedTelcoCd == telcoCd) {
						// Nothing changed that needs certification, so the save omits phone_no.
						saveProfile(false);
					} else {
						// Shows "+" plus the country code and the number exactly as typed;
						// CertifyCallback handles the two buttons.
						DialogHelper.showConfirmDialog(
								context,
								getString(R.string.sklogin_alert),
								getString(R.string.sklogin_alert_phone_cert,
										"+" + countryCode, rawPhoneInput),
								getString(R.string.sklogin_certificate),
								getString(R.string.sklogin_rewrite),
								new CertifyCallback(this));
					}
				} else {
					ToastUtil.showToast(context, R.string.sklogin_except_input_phone_no);
					phoneEdit.requestFocus();
				}
			}
		} else if (view == countryCodeLayout) {
			Intent i = new Intent(context, LoginCountryCodeActivity.class);
			i.putExtra("COUNTRY_NAME", countryName);
			startActivityForResult(i, countryRequestCode);
		} else if (view == telcoLayout) {
			// Reopens the dialog with the last chosen carrier checked; TelcoSelectListener
			// receives the new pick.
			int selected = telcoIndex;
			AlertDialog.Builder builderSingle = DialogHelper
					.createBuilder(context);
			builderSingle.setTitle(getString(R.string.sklogin_select_telco));
			builderSingle.setSingleChoiceItems(R.array.sklogin_select_telco,
					selected, new TelcoSelectListener(this));
			dialog = builderSingle.create();
			dialog.show();
		} else if (view == birthdayLayout) {
			// The year is fixed; only month and day come from birthdayCalendar, and onDateSet on
			// this activity receives the result.
			birthdayDialog = new BirthdayDialog(this, this, 2012,
					birthdayCalendar.get(Calendar.MONTH),
					birthdayCalendar.get(Calendar.DATE));
			birthdayDialog.setTitle(getString(R.string.sklogin_select_mon_n_day));
			birthdayDialog
					.setOnDismissListener(new BirthdayDismissListener(this));
			birthdayDialog.show();
		} else if (view == phoneEdit) {
			dirty = true;
			phoneEdit.setCursorVisible(true);
		} else if (view == sexRadioGroup) {
			ToastUtil.showToast(context, R.string.sklogin_except_check_sex);
		} else if (view == withdrawButton) {
			startActivity(new Intent(context, PhoneProfileWithdrawActivity.class));
			// Finishing removes the profile screen, so back from the withdrawal screen does not
			// return here.
			finish();
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String msg = null;

		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				dirty = true;
				countryName = data.getStringExtra("COUNTRY_NAME");
				intentCountryCode = data.getStringExtra("COUNTRY_CODE");
				// "+82" becomes "82", the form that the save request and the domestic check use.
				countryCode = intentCountryCode.replace("+", "");

				msg = PhoneFormatter.formatCountryName(countryName, "+" + countryCode);
				countryNameText.setText(msg);
				// Only code 82 keeps the carrier row visible. Others hide it, keeping its space,
				// and mark the profile as foreign.
				if ("82".equals(countryCode)) {
					telcoLayout.setVisibility(View.VISIBLE);
					foreignCountry = false;
				} else {
					telcoLayout.setVisibility(View.INVISIBLE);
					foreignCountry = true;
				}
			}
			break;
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				// A successful save clears pending changes.
				dirty = false;
				ToastUtil.showToast(context, R.string.sklogin_profile_modify_complete);
			} else {
				ToastUtil.showToast(context, R.string.sklogin_except_normal_retry);
			}
			break;
		default:
			break;
		}
		// Passed on after local handling for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/* (non-Javadoc)
	 * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group == calRadioGroup) {
			switch (checkedId) {
			case R.id.scal_radio:
				// Marks the form dirty only when the type actually switches, not when the same
				// option is checked again.
				if (birthdayType == 2) {
					dirty = true;
				}
				birthdayType = 1;
				break;
			case R.id.lcal_radio:
				if (birthdayType == 1) {
					dirty = true;
				}
				birthdayType = 2;
				break;
			}
		}
	}

	/**
	 * 이통사 선택 다이얼로그를 보여준다.
	 * @param selected
	 */
	private void showTelcoDialog(int selected) {
		AlertDialog dialog;
		// Builds the same single-choice carrier dialog that onClick builds inline.
		AlertDialog.Builder builderSingle = DialogHelper
				.createBuilder(context);
		builderSingle.setTitle(getString(R.string.sklogin_select_telco));
		builderSingle.setSingleChoiceItems(R.array.sklogin_select_telco,
				selected, new TelcoSelectListener(this));
		dialog = builderSingle.create();
		dialog.show();
	}

	/**
	 * 국가코드 리스트 팝업을 보여준다.
	 */
	private void openCountryCodeList() {
		Intent i = new Intent(context, LoginCountryCodeActivity.class);
		i.putExtra("COUNTRY_NAME", countryName);
		startActivityForResult(i, countryRequestCode);
	}

	/**
	 * 국가 코드 및 이통사를 설정한다.
	 */
	private void applyCountryCode() {
		if (countryCode != null) {
			if ("82".equals(countryCode)) {
				// Domestic code: the name comes from the domestic list at the index of the code,
				// and the country code row is shown.
				CountryCodeList cCodes = new CountryCodeList(false);
				int index = cCodes.indexOf(countryCode);
				countryName = (String) cCodes.getDomesticNames().get(index);
				countryCodeLayout.setVisibility(View.VISIBLE);
				foreignCountry = false;
			} else {
				// Any other code uses the foreign list and hides the country code row.
				CountryCodeList cCodes = new CountryCodeList(true);
				int index = cCodes.indexOf(countryCode);
				countryName = (String) cCodes.getForeignNames().get(index);
				countryCodeLayout.setVisibility(View.INVISIBLE);
				foreignCountry = true;
			}
			String msg = PhoneFormatter.formatCountryName(countryName,
					"+" + countryCode);
			countryNameText.setText(msg);
		}
	}

	/**
	 * 생일 정보를 텍스트 형태로 설정한다.
	 * 
	 * @param month
	 * @param day
	 */
	private void setBirthdayText(int month, int day) {
		// The year is fixed because only month and day survive the MMdd format. Month 2, day 5
		// gives "0305", and the text shows 3 and 5 because Calendar months start at zero.
		GregorianCalendar calDate = new GregorianCalendar(2020, month, day);
		birthday = birthdayFormat.format(calDate.getTime());
		birthdayText.setText(context.getString(R.string.sklogin_mon_n_day,
				(month + 1), day));
	}

	/* (non-Javadoc)
	 * @see android.app.DatePickerDialog.OnDateSetListener#onDateSet(android.widget.DatePicker, int, int, int)
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		dirty = true;

		// Storing the pick makes the next birthday dialog open on this month and day.
		birthdayCalendar.set(year, month, day);

		GregorianCalendar calDate = new GregorianCalendar(year, month, day);
		birthday = birthdayFormat.format(calDate.getTime());
		birthdayText.setText(context.getString(R.string.sklogin_mon_n_day, (month + 1), day));
	}

	/**
	 * 프로파일 정보를 요청한다.
	 */
	private void requestProfile() {
		// ProfileLoadCallback receives the response for the login URL request.
		AuthTask at = new AuthTask(context, new ProfileLoadCallback(this));
		requestParams = new AuthParam[] {
				new AuthParam("loginType", "c"),
				new AuthParam("ua", UserDataManager
						.getInstance().buildUserAgent(context, authService)) };
		at.execute(authService.getLoginUrl(), requestParams);
	}

	/**
	 * 프로파일 정보를 저장한다.
	 * 
	 * @param ignoreCert
	 *            폰 번호 확인된 여부
	 */
	private void saveProfile(boolean ignoreCert) {
		// ignoreCert also goes to the callback, so it knows which kind of save finished.
		AuthTask at = new AuthTask(context, new ProfileSaveCallback(this,
				ignoreCert));

		// Only this branch sends phone_no; the other keeps the stored number and updates the rest.
		if (ignoreCert) {
			requestParams = new AuthParam[] {
					new AuthParam("loginType", "c"),
					new AuthParam("phone_no", phoneNo),
					new AuthParam("telecom_cd",
							foreignCountry ? 9 : telcoCd),
					new AuthParam("country_no", countryCode),
					new AuthParam("birthday", birthday),
					new AuthParam("birthday_tp",
							birthdayType),
					new AuthParam("ua",
							UserDataManager.getInstance().buildUserAgent(
									context, authService)) };
		} else {
			requestParams = new AuthParam[] {
					new AuthParam("loginType", "c"),
					new AuthParam("telecom_cd",
							foreignCountry ? 9 : telcoCd),
					new AuthParam("country_no", countryCode),
					new AuthParam("birthday", birthday),
					new AuthParam("birthday_tp",
							birthdayType),
					new AuthParam("ua",
							UserDataManager.getInstance().buildUserAgent(
									context, authService)) };
		}
		at.execute(authService.getSaveUrl(), requestParams);
	}

	/**
	 * 변경 여부를 설정한다.
	 * 
	 * @param bln
	 */
	private void setDirty(boolean bln) {
		// Same effect as the direct assignments elsewhere in this class.
		dirty = bln;
	}
}
