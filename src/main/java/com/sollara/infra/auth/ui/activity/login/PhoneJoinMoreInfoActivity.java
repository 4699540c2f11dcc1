/*
 * Collects a name, a month-and-day birthday, a solar/lunar flag and a gender for phone sign-up,
 * then hands them to requestLoginExtended together with the ticket from the launching intent. init
 * reads the ticket and prepares the shared calendar and session. initViews binds the widgets,
 * seeds the birthday with the "0000" placeholder and registers a local receiver that closes the
 * screen when the finish broadcast arrives. Radio changes update gender and birthdayType, the date
 * dialog writes birthday and calendar, and the join button validates before submitting. The
 * receiver is unregistered in onDestroy, or when the user confirms leaving through the back key.
 */
package com.sollara.infra.auth.ui.activity.login;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.portalmini.Portal;
import com.drabenia.android.portalmini.R;
import com.sollara.infra.auth.session.AuthSession;
import com.sollara.infra.auth.ui.dialog.BirthdayDialog;
import com.sollara.infra.auth.ui.util.DialogHelper;
import com.sollara.infra.auth.ui.util.SessionFactory;
import com.sollara.infra.auth.ui.util.ToastUtil;
import com.sollara.infra.common.util.InputFilters;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class PhoneJoinMoreInfoActivity extends BaseLoginActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
	/**
	 * Set in init and passed as the Context to toasts, dialogs and the session factory from inside
	 * anonymous listeners.
	 */
	PhoneJoinMoreInfoActivity thisActivity = null;

	private TextView titleView = null;  // 제목
	private EditText nameEdit = null; // 이름
	RadioGroup calRadioGroup = null;  // 음력 양력
	private RelativeLayout birthdayLayout = null; // 생일
	private TextView birthdayText = null; // 생년월일
	RadioGroup sexRadioGroup = null;  // 성별
	private TextView joinButton = null;  // 가입버튼  

	BirthdayDialog dateDialog = null;  // 생일 달력
	private Calendar calendar = null;

	private String name;         // 이름
	private String birthday;     // 생년월일

	/**
	 * These codes are sent as decimal strings, so solarType goes out as "1" and lunarType as "2";
	 * the gender codes are sent the same way.
	 */
	private static final int solarType = 1;         // 1.양력   2.음력
	private static final int lunarType = 2;         // 1.양력   2.음력
	private static final int maleGender = 1;        // 1.남     2.여
	private static final int femaleGender = 2;      // 1.남     2.여
 
	/**
	 * These defaults are what gets submitted if no radio change event ever fires for the two
	 * groups.
	 */
	int gender = maleGender;        // default : 남
	int birthdayType = solarType;   // default : 양력
	
	/**
	 * Read from the "ticket" extra in init and forwarded unchanged to requestLoginExtended; it
	 * stays null when the intent lacks that extra.
	 */
	private String ticket;   // 인증 티켓

	public static final String birthdayDisplayFormat = "MM월dd일";
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MMdd");

	@Override
	protected final void init(Context context) {
		thisActivity = this;
		setContentView(R.layout.sklogin_phone_join_more_info);

		// 액티비티에서 넘어온 파라미터 셋팅
		Intent intent = thisActivity.getIntent();
		if (intent != null) {
			ticket = intent.getStringExtra("ticket");
		}

		// Keeps an existing calendar if init runs again, otherwise starts from the current date;
		// onClick reads month and day from it once a birthday has been picked.
		calendar = calendar == null ? Calendar.getInstance() : calendar;

		// The session is given a fixed login type and the activity to open next; the returned
		// object is not kept in a field here.
		AuthSession authSession = SessionFactory.create(thisActivity);
		authSession.setType("CYWORLD");
		authSession.setNextActivity(Portal.class);
	}

	@Override
	protected final void initViews(Context context) {
		// Title
		titleView = (TextView) findViewById(R.id.common_title);
		titleView.setText(R.string.sklogin_title_join_cywold);

		// 본인정보
		nameEdit = (EditText) findViewById(R.id.name_edit);  // 이름
		nameEdit.setFilters(new InputFilter[]{InputFilters.NAME_FILTER});
		calRadioGroup = (RadioGroup) findViewById(R.id.cal_radio_group);  // 음력 양력
		birthdayLayout = (RelativeLayout) findViewById(R.id.birthday_layout);  // 생일
		birthdayText = (TextView) findViewById(R.id.birthday_txt);  // 생년월일
		sexRadioGroup = (RadioGroup) findViewById(R.id.sex_radio_group);  // 성별

		// 가입하기
		joinButton = (TextView) findViewById(R.id.join_btn);

		// The label shows a placeholder until onDateSet replaces it with a real date.
		birthdayText.setText(getString(R.string.sklogin_default_birthday_label));
		// "0000" means no birthday chosen: onClick uses it both to open the dialog on January 1
		// and to block the join button until onDateSet overwrites it.
		birthday = "0000";

		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		
		// 본인인증 완료를 통지 받을 Receiver 를 등록한다.
		IntentFilter filter = new IntentFilter("com.sollara.infra.auth.login.FINISH");           
		// Only broadcasts carrying exactly this action reach finishReceiver; the matching
		// unregister happens in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);

		calRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
		sexRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
		birthdayLayout.setOnClickListener(this);
		joinButton.setOnClickListener(this);
	}

	/**
	 * Closes the screen on the finish broadcast, and through the overridden finish it also plays
	 * the left-to-right slide.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {		
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
		super.onDestroy();
	}


	@Override
	public void finish() {
		// Every finish path, including the broadcast receiver and the back-key confirmation, goes
		// through this override and so uses the same exit slide.
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		super.finish();
	}

	@Override
	public void onBackPressed() {
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		super.onBackPressed();
	}

	/**
	 * Reattaches the radio and click listeners set in initViews; these setters replace the
	 * previous listener, so repeated calls still leave one listener per view.
	 */
	private void showProgress() {
		calRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
		sexRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
		birthdayLayout.setOnClickListener(this);
		joinButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == birthdayLayout) {
			// The year is fixed; only month and day survive, because onDateSet stores the pick as
			// MMdd.
			final int year = 2012;  //시작년도

			int month = 0;
			int day = 1;

			// Before any pick the dialog opens on January 1 (month 0 and day 1, since Calendar
			// months start at 0); afterwards it reopens on the last date held in calendar.
			if(!"0000".equals(birthday)) {
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DAY_OF_MONTH);
			}
			dateDialog = new BirthdayDialog(this, this, year, month, day);
			dateDialog.setDialogTitle(getString(R.string.sklogin_select_mon_n_day));
			dateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {				
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Clearing the reference on dismiss keeps dateDialog non-null only while a
					// dialog is showing.
					dateDialog = null;
				}
			});
			dateDialog.show();
		} 
		else if (v == joinButton) {
			// 이름 check
			name = nameEdit.getText().toString();
			// The checks run in order: empty name, name shorter than two characters, birthday
			// unset; the first failure shows one toast and stops, so nothing is submitted.
			if (name == null || name.length() == 0) {
				ToastUtil.show(thisActivity ,R.string.sklogin_except_name);
				nameEdit.requestFocus();
				return;
			}
			// 성명 2자 미만 여부 check
			if(name.length() < 2) {
				ToastUtil.show(thisActivity ,R.string.sklogin_except_name_2);
				nameEdit.requestFocus();
				return;
			}
			// 생일 check
			if("0000".equals(this.birthday)) {
				ToastUtil.show(thisActivity ,R.string.sklogin_except_birthday);
				return;
			}

			// Type and gender go out as strings, so lunar and female give "2" and "2"; birthday is
			// MMdd text, such as "0305" for March 5.
			requestLoginExtended(ticket, name, birthday, birthdayType+"", gender+"");
		}
	}

	/**
	 * Builds MMdd text with a zero-based month, as in Calendar, so (2012, 11, 25) gives "1225";
	 * the year is dropped.
	 */
	private static String formatBirthday(int year, int month, int day) {
		GregorianCalendar cal = new GregorianCalendar(year, month, day);
		return new SimpleDateFormat("MMdd").format(cal.getTime());
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The shared calendar is updated first so that the next dialog reopens on this date.
		calendar.set(year, monthOfYear, dayOfMonth);

		GregorianCalendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth);
		// The stored value drops the year: monthOfYear 2 and dayOfMonth 5 give "0305", and the
		// label renders the same date through birthdayDisplayFormat as 03월05일.
		birthday = new SimpleDateFormat("MMdd").format(cal.getTime());
		SimpleDateFormat format = new SimpleDateFormat(birthdayDisplayFormat);  
		birthdayText.setText(format.format(calendar.getTime()));
	}

	RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// An id that matches no case leaves the previous value in place, so each default holds
			// until its matching radio is checked.
			if (group == calRadioGroup) {
				switch (checkedId) {
				case R.id.scal_radio:                 // 양력
					birthdayType = solarType;
					break;
				case R.id.lcal_radio:                 // 음력
					birthdayType = lunarType;
					break;
				}
			} else if (group == sexRadioGroup) {
				switch (checkedId) {
				case R.id.male_radio:                 // 남
					gender = maleGender;
					break;
				case R.id.female_radio:               // 여
					gender = femaleGender;
					break;
				}
			}

		}
	};

	/**
	 * Registers finishReceiver with the same action filter that initViews uses.
	 */
	private void hideProgress() {
		IntentFilter filter = new IntentFilter("com.sollara.infra.auth.login.FINISH");           
		LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
	}

	/**
	 * Stops finish broadcasts from reaching this screen; onKeyDown calls it just before the
	 * confirmed finish.
	 */
	private void cancelLoginTask() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and super is not called for it, so leaving requires the
		// positive answer; the listener ignores any other button, and the screen stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogHelper.showConfirmDialog(thisActivity, R.string.sklogin_alert, R.string.sklogin_back_for_recert, null, null, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						cancelLoginTask();
						thisActivity.finish();
						break;
					}
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
