/*
 * Runs the settings screen: it shows login state, summaries of the service and contents
 * notification choices, the etiquette mode switch with its start and end times, and whether a
 * newer app version exists. onCreate registers a receiver for LOGIN_COMPLETE_ACTION, applies the
 * stored etiquette state, wires every row to onClick and, when asked by the intent, checks the
 * user's rest status. onResume refreshes the app state and redraws everything through
 * showSettingInfo. Rows either open sub-screens or change NotiSetting data. Two notification
 * screens return with request code 1 so onActivityResult can redraw their summaries. The etiquette
 * times are stored as one colon-separated string of start hour, start minute, end hour and end
 * minute.
 */
package com.drabenia.android.portalmini.my.setting;

import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.common.base.Page;
import com.drabenia.android.common.util.ActionLogger;
import com.drabenia.android.common.util.DisplayUtil;
import com.drabenia.android.common.util.TimePickerDialogCompat;
import com.drabenia.android.portalmini.App;
import com.drabenia.android.portalmini.AppConfiguration;
import com.drabenia.android.portalmini.AppExtraConfiguration;
import com.drabenia.android.portalmini.LoginActivity;
import com.drabenia.android.portalmini.NateBaseActivity;
import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.util.Navigator;
import com.drabenia.android.portalmini.util.NetworkUtil;
import com.drabenia.android.portalmini.util.PrefUtil;
import com.sollara.infra.auth.controller.AuthController;
import com.sollara.infra.auth.data.UserData;
import com.sollara.infra.auth.data.UserDataManager;
import com.sollara.infra.auth.session.AuthSession;
import com.sollara.infra.auth.ui.util.LoginPrefs;
import com.sollara.infra.auth.ui.util.SessionFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the click listener for every row itself, so onClick dispatches on the clicked view's id.
 */
public class SettingActivity extends NateBaseActivity implements View.OnClickListener {

	/**
	 * Public start/end selectors; inside this class etiquetteMode is compared against the
	 * WidgetSettings constants instead.
	 */
	public static final int ETIQUETTE_START_MODE = 0;
	public static final int ETIQUETTE_END_MODE = 1;

	/**
	 * When a result with this code comes back RESULT_OK, onActivityResult refreshes only the
	 * version text.
	 */
	public static final int REQUEST_LOGIN = 3;
	/**
	 * Screen id passed to ActionLogger.logScreen when the activity is destroyed.
	 */
	public static final int SCREEN_SETTING = 4;
	public static final int REQUEST_UNUSED_5 = 5;

	/**
	 * Broadcast action that the receiver registered in onCreate listens for.
	 */
	public static String LOGIN_COMPLETE_ACTION = "com.drabenia.android.portalmini.setting.loginComplete";
	
	/**
	 * Taken from the launching intent's "fromBrowser" extra and stays false when the intent has no
	 * extras.
	 */
	private boolean fromBrowser = false;
	/**
	 * Set to this at the start of onCreate, before the first setEtiquetteMode call, which needs it
	 * to load drawables and convert dp to pixels.
	 */
	Context context = null;

	/**
	 * Set by showEtiquetteTimeDialog just before a picker opens, so it records whether the start
	 * or the end time is being edited.
	 */
	int etiquetteMode = WidgetSettings.ETIQUETTE_START_MODE;

	/**
	 * Held so onDestroy can unregister it once and then clear it.
	 */
	private BroadcastReceiver loginReceiver = null;

	/**
	 * One listener instance, built with this activity, serves both the start and the end time
	 * pickers.
	 */
	private TimePickerDialog.OnTimeSetListener timeSetListener =
			new SettingTimeSetListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated first because every step below looks views up by id.
		setContentView(R.layout.setting);
		context = this;

		//로그인 완료시 처리될 리시버 등록
		IntentFilter filter = new IntentFilter();
		filter.addAction(LOGIN_COMPLETE_ACTION);
		loginReceiver = new SettingLoginReceiver(this);
		// Registered for the whole lifetime of the activity and removed in onDestroy.
		registerReceiver(loginReceiver, filter);
		
		// 에티켓 모드
		setEtiquetteMode(NotiSetting.load(this).isEtiquetteMode(), false);
		// The service-improvement row is hidden only when a current Page exists and is disabled;
		// with no current Page it stays visible.
		if (Page.getCurrent() != null && !Page.getCurrent().isEnabled()) {
			if(findViewById(R.id.setting_service_improvement_layout) != null){
				findViewById(R.id.setting_service_improvement_layout).setVisibility(View.GONE);
			}
		}
		// 로그인 뷰
		((ViewGroup) findViewById(R.id.setting_login_info_layout)).setOnClickListener(this);
		((ViewGroup) findViewById(R.id.setting_login_btn)).setOnClickListener(this);

		// 서비스알림설정 뷰
		((ViewGroup) findViewById(R.id.setting_service_notification_layout)).setOnClickListener(this);

		// 컨텐츠알림설정 뷰
		((ViewGroup) findViewById(R.id.setting_contents_notification_layout)).setOnClickListener(this);

		// 에티켓모드설정 뷰
		((ViewGroup) findViewById(R.id.setting_etiquette_layout)).setOnClickListener(this);
		((ImageView) findViewById(R.id.setting_etiquette_checkbox)).setOnClickListener(this);

		// 에티켓모드 설정시간 뷰
		((ViewGroup) findViewById(R.id.setting_etiquette_starttime_layout)).setOnClickListener(this);
		((ViewGroup) findViewById(R.id.setting_etiquette_endtime_layout)).setOnClickListener(this);

		// 버전정보 뷰
		((ViewGroup) findViewById(R.id.setting_info_version_layout)).setOnClickListener(this);

		// 라이선스 뷰
		((ViewGroup) findViewById(R.id.setting_info_license_layout)).setOnClickListener(this);

		// 서비스개선설정 뷰
		((ViewGroup) findViewById(R.id.setting_service_improvement_layout)).setOnClickListener(this);

		// 도움말 뷰
		((ViewGroup) findViewById(R.id.setting_help_layout)).setOnClickListener(this);

		// 웹브라우저 설정 뷰
		((ViewGroup) findViewById(R.id.setting_browser_layout)).setOnClickListener(this);

		Intent intent = getIntent();
		// The rest check runs only if the user is logged in and the launching intent carries
		// "rest_check" set to true.
		if (NetworkUtil.isLoggedIn(getApplicationContext()) && intent != null && intent.getBooleanExtra("rest_check", false)) {
			//로그인상태면 api 재호출
			try {
				AuthSession authSession = SessionFactory.getAuthSession(this);
				AuthController authController = new AuthController(this, authSession);
				// Loads the user data through a fresh AuthController built on the session from
				// SessionFactory.
				UserData mUserData = authController.loadUserData();
				
				if (mUserData != null) {
					String stat = mUserData.getRestYn();
					// Only a rest flag of exactly "Y" posts RestLoginRunnable to the UI thread;
					// null or any other value does nothing.
					if (stat != null && stat.equals("Y")) {
						runOnUiThread(new RestLoginRunnable(this));
					}
				}
			} catch (Exception e) {
				// Any exception from the session or user-data load is caught here, so the screen
				// still finishes being created.
				new StringBuilder(" error : ").append(e.getMessage());
			}
		}
		
		// getBoolean returns false when the key is absent, so fromBrowser stays false unless the
		// extra is set.
		if(getIntent().getExtras() != null){
			fromBrowser = getIntent().getExtras().getBoolean("fromBrowser");
		}
	}

	@Override
	protected void onResume() {
		// The state is refreshed before showSettingInfo so the display matches changes made on
		// sub-screens or during login.
		super.onResume();
		// 상태 수정
		((App) getApplication()).getStateManager().refresh();

		// 로그인, 알림, 버전 정보 갱신
		showSettingInfo();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The screen view is logged when the activity is destroyed, not when it is shown.
		ActionLogger.logScreen(context, SCREEN_SETTING);
		
		// The null check and the reset keep unregisterReceiver from running twice on the same
		// receiver.
		if (loginReceiver != null) {
			unregisterReceiver(loginReceiver);
			loginReceiver = null;
		}
	}
	
	
	/**
	 * 에티켓 모드와 서비스개선 항목 표시 초기화
	 */
	private void initLayout() {
		// Reapplies the stored etiquette state without saving it and hides the service-improvement
		// row under the same Page condition that onCreate uses.
		setEtiquetteMode(NotiSetting.load(this).isEtiquetteMode(), false);

		if (Page.getCurrent() != null && !Page.getCurrent().isEnabled()) {
			if(findViewById(R.id.setting_service_improvement_layout) != null){
				findViewById(R.id.setting_service_improvement_layout).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 클릭 리스너 등록
	 */
	private void setClickListeners() {
		// 로그인 뷰
		((ViewGroup) findViewById(R.id.setting_login_info_layout)).setOnClickListener(this);
		((ViewGroup) findViewById(R.id.setting_login_btn)).setOnClickListener(this);

		// 서비스알림설정 뷰
		((ViewGroup) findViewById(R.id.setting_service_notification_layout)).setOnClickListener(this);

		// 컨텐츠알림설정 뷰
		((ViewGroup) findViewById(R.id.setting_contents_notification_layout)).setOnClickListener(this);

		// 에티켓모드설정 뷰
		((ViewGroup) findViewById(R.id.setting_etiquette_layout)).setOnClickListener(this);
		((ImageView) findViewById(R.id.setting_etiquette_checkbox)).setOnClickListener(this);

		// 에티켓모드 설정시간 뷰
		((ViewGroup) findViewById(R.id.setting_etiquette_starttime_layout)).setOnClickListener(this);
		((ViewGroup) findViewById(R.id.setting_etiquette_endtime_layout)).setOnClickListener(this);

		// 버전정보 뷰
		((ViewGroup) findViewById(R.id.setting_info_version_layout)).setOnClickListener(this);

		// 라이선스 뷰
		((ViewGroup) findViewById(R.id.setting_info_license_layout)).setOnClickListener(this);

		// 서비스개선설정 뷰
		((ViewGroup) findViewById(R.id.setting_service_improvement_layout)).setOnClickListener(this);

		// 도움말 뷰
		((ViewGroup) findViewById(R.id.setting_help_layout)).setOnClickListener(this);

		// 웹브라우저 설정 뷰
		((ViewGroup) findViewById(R.id.setting_browser_layout)).setOnClickListener(this);
	}

	/**
	 * 앱 설정
	 */
	private AppConfiguration getAppConfiguration() {
		// Both configuration getters read from the App instance, so the values are shared across
		// activities.
		return ((App) getApplication()).getConfiguration();
	}

	/**
	 * 앱 추가 설정
	 */
	private AppExtraConfiguration getAppExtraConfiguration() {
		return ((App) getApplication()).getExtraConfiguration();
	}
	
	
	
	/**
	 * 로그인 정보, 알림 설정, 버전 정보를 화면에 표시한다.
	 */
	public final void showSettingInfo() {

		// 로그인 상태
		if (NetworkUtil.isLoggedIn(this)) {
			((ViewGroup) findViewById(R.id.setting_login_btn)).setVisibility(View.GONE);
			((ViewGroup) findViewById(R.id.setting_login_info_layout)).setVisibility(View.VISIBLE);

			// 사용자 ID 셋팅
			UserData mUserData = UserDataManager.getInstance().getUserData(this);
			// The displayed id depends on the user type: each of the two named types has its own
			// id field, and any other type uses the generic user id.
			String userId = "";
			if ("NATE".equals(mUserData.getUserType())) {
				userId = mUserData.getUserNateId();
			} else if ("CYWORLD".equals(mUserData.getUserType())) {
				userId = mUserData.getUserCyId();
			} else {
				userId = mUserData.getUserId();
			}

			// If the id contains "@" and the text from the first "@" to the end equals the
			// portal's own domain suffix, only the part before "@" is shown; ids on any other
			// domain are shown whole.
			int result = userId.indexOf("@");
			String str;

			if (result != -1) {

				str = userId.substring(result, userId.length());

				if (str.equals("@portal.example")) {
					userId = userId.substring(0, result);
				}
			}

			((TextView) findViewById(R.id.setting_login_info)).setText(userId);
			// Only login type "1" takes the expiry path; type "2", other values and null skip it.
			String loginType = LoginPrefs.getLoginType(this);
			
			if( loginType != null ) { 
			
				if ( loginType.equals("1")) {
					
					// 로그인 만료시간
					String loginExpireDate = PrefUtil.getPrefString(this, "loginExpireDate");
	
					
					if (loginExpireDate != null && !loginExpireDate.equals("")) {
						
						// The stored expiry is read as epoch milliseconds; a non-numeric value
						// makes Long.parseLong throw a NumberFormatException.
						Date date = new Date(Long.parseLong(loginExpireDate));
	
						// Splitting this pattern on "_" gives the date with its AM/PM marker, then
						// the hour, then the minute, and a leading zero is stripped from the hour
						// and the minute, for example "03" becomes "3".
						SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd a_hh_mm");
						
						String strDate = format.format(date);
	
						// [1]의 값이 한자리인 경우 0으로 시작한다.
						// [2]의 값이 한자리인 경우 0으로 시작한다.
						String[] dateText = strDate.split("_");
	
						if (dateText[1].startsWith("0")) {
							dateText[1] = dateText[1].substring(1);
						}
	
						if (dateText[2].startsWith("0")) {
							dateText[2] = dateText[2].substring(1);
						}
					}
	
				} else if (loginType.equals("2")) {
				}
				
			}
		} else {

			((ViewGroup) findViewById(R.id.setting_login_btn)).setVisibility(View.VISIBLE);
			((ViewGroup) findViewById(R.id.setting_login_info_layout)).setVisibility(View.GONE);
		}

		// 서비스 알림 표시
		if (getAppExtraConfiguration().isNotiServiceAlarmEnable()) {
			updateServiceNotificationText();
		} else {
			((TextView) findViewById(R.id.setting_service_notification_detail)).setText("Off");
		}

		// 컨텐츠 알림 표시
		if (getAppExtraConfiguration().isNotiContentsAlarmEnable()) {
			updateContentsNotificationText();
		} else {
			((TextView) findViewById(R.id.setting_contents_notification_detail)).setText("Off");
		}
		// 버전 정보
		updateVersionInfo();
	}

	/**
	 * Performs the same expiry parsing as showSettingInfo: only for login type "1" with a
	 * non-empty stored millisecond value, split into date, hour and minute with leading zeros
	 * removed.
	 */
	private void showLoginExpiry() {

		String loginType = LoginPrefs.getLoginType(this);

		if ( loginType != null ) {

			if ( loginType.equals("1")  ) {

				// 로그인 만료시간
				String loginExpireDate = PrefUtil.getPrefString(this, "loginExpireDate");

				if (loginExpireDate != null && !loginExpireDate.equals("")) {

					Date date = new Date(Long.parseLong(loginExpireDate));

					SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd a_hh_mm");

					// 날자를 정제한다.
					String strDate = format.format(date);

					// [1]의 값이 한자리인 경우 0으로 시작한다.
					// [2]의 값이 한자리인 경우 0으로 시작한다.
					String[] dateText = strDate.split("_");

					if (dateText[1].startsWith("0")) {
						dateText[1] = dateText[1].substring(1);
					}

					if (dateText[2].startsWith("0")) {
						dateText[2] = dateText[2].substring(1);
					}
				}

			} else if ( loginType.equals("2") ) {
			}
		}
	}

	/**
	 * 서비스 알림 설정
	 */
	private void updateServiceNotificationText() {
		// Builds the service summary from app configuration flags and the bit flags in the stored
		// SettingData; each enabled item adds a label from the subcode array, which must have at
		// least seven entries.
		SettingData settings = NotiSetting.load(this);

		ArrayList<String> notiList = new ArrayList<String>();
		String[] subcode = getResources().getStringArray(R.array.subcode);

		// 서비스알림설정
		if (getAppExtraConfiguration().isNotiServiceAlarmEnable()) {
			// 뉴스 알림설정
			if (getAppConfiguration().isNotiAlarmNews()) {
				// 뉴스
				notiList.add(subcode[0]);
			}

			// 회원 전용
			if (NetworkUtil.isLoggedIn(this)) {
				// For a logged-in user, bits 0x40, 0x4, 0x8 and 0x10 add labels 6, 2, 3 and 4 in
				// that order. Flags 0x4C with news on give news, 6, 2 and 3, which is four items.
				if ((settings.getNotiFlags() & 0x40L) > 0) {
					notiList.add(subcode[6]);
				}
				if ((settings.getNotiFlags() & 4L) > 0) {
					notiList.add(subcode[2]);
				}
				if ((settings.getNotiFlags() & 8L) > 0) {
					notiList.add(subcode[3]);
				}
				if ((settings.getNotiFlags() & 0x10L) > 0) {
					notiList.add(subcode[4]);
				}

			} else {
				// For a logged-out user, only bit 0x40 is considered.
				if ((settings.getNotiFlags() & 0x40L) > 0) {
					notiList.add(subcode[6]);
				}
			}
			String notiText = "";
			// With no items the text is "On"; one item fills count_01; two items name both and add
			// count_02; three or more name the first two and format count_03 with the total count,
			// so four items show two labels and the number 4.
			switch (notiList.size()) {

				case 0 : {
					notiText = "On";
					break;
				}

				case 1 : {
					notiText = String.format(getString(R.string.setting_notification_count_01), notiList.get(0));
					break;
				}

				case 2 : {
					notiText = notiList.get(0) + " " + notiList.get(1) + " " + getString(R.string.setting_notification_count_02);
					break;
				}

				default : {
					notiText = notiList.get(0) + " " + notiList.get(1) + String.format(getString(R.string.setting_notification_count_03), notiList.size());
					break;
				}
			}

			((TextView) findViewById(R.id.setting_service_notification_detail)).setText(notiText);
		}
	}

	/**
	 * 컨텐츠 알림 설정
	 */
	private void updateContentsNotificationText() {
		// Same scheme as the service summary, with the Pann configuration flag adding label 1 and
		// bit 0x20 adding label 5.
		SettingData settings = NotiSetting.load(this);

		ArrayList<String> notiList = new ArrayList<String>();
		String[] subcode = getResources().getStringArray(R.array.subcode);

		// 컨텐츠알림설정
		if (getAppExtraConfiguration().isNotiContentsAlarmEnable()) {
			if (getAppConfiguration().isNotiAlarmPann()) {
				notiList.add(subcode[1]);
			}

			// Both branches test the same bit, so login state does not change this summary.
			if (NetworkUtil.isLoggedIn(this)) {
				if ((settings.getNotiFlags() & 0x20L) > 0) {
					notiList.add(subcode[5]);
				}
			} else {
				if ((settings.getNotiFlags() & 0x20L) > 0) {
					notiList.add(subcode[5]);
				}
			}

			// Uses the same wording rules by item count as the service summary.
			String notiText = "";
			switch (notiList.size()) {

				case 0 : {
					notiText = "On";
					break;
				}

				case 1 : {
					notiText = String.format(getString(R.string.setting_notification_count_01), notiList.get(0));
					break;
				}

				case 2 : {
					notiText = notiList.get(0) + " " + notiList.get(1) + " " + getString(R.string.setting_notification_count_02);
					break;
				}

				default : {
					notiText = notiList.get(0) + " " + notiList.get(1) + String.format(getString(R.string.setting_notification_count_03), notiList.size());
					break;
				}
			}

			((TextView) findViewById(R.id.setting_contents_notification_detail)).setText(notiText);
		}
	}

	private void updateVersionInfo() {
		// The installed version name is compared with the latest version name known to
		// NetworkUtil.
		String current = NetworkUtil.getVersionName(this);
		String full = NetworkUtil.getLatestVersionName();
		int currentnum = -1;
		int fullnum = -1;
		if (current != null) {
			((TextView) findViewById(R.id.setting_info_version_number)).setText("V" + current);
			currentnum = versionToNumber(current);
		}
		if (full != null) {
			fullnum = versionToNumber(full);
		}
		// versionToNumber only acts as a validity gate here; if either name is missing or reduces
		// to 0 or less, the screen reports the latest version rather than an update.
		if (currentnum > 0 && fullnum > 0) {
			// For "1.2.9" against "1.10.0", compareVersion returns -1 at the second segment (2 <
			// 10), so an update is reported.
			if (compareVersion(current, full) < 0) {
				((TextView) findViewById(R.id.setting_info_version_detail)).setText("업데이트 필요");
			} else {
				((TextView) findViewById(R.id.setting_info_version_detail)).setText("최신버전 사용 중");
			}
		} else {
			((TextView) findViewById(R.id.setting_info_version_detail)).setText("최신버전 사용 중");
		}
	}

	/**
	 * 버전 문자열을 자리별로 비교
	 */
	private static int compareVersion(String a, String b) {
		// Compares segment by segment as integers and treats missing trailing segments as 0, so
		// "1.2" equals "1.2.0"; a non-numeric segment makes Integer.valueOf throw.
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int m = i < x.length ? Integer.valueOf(x[i]) : 0;
			int n = i < y.length ? Integer.valueOf(y[i]) : 0;
			if (m != n) {
				return m < n ? -1 : 1;
			}
		}
		return 0;
	}

	/**
	 * 버전 문자열을 비교용 숫자로 변환
	 */
	private static int versionToNumber(String version) {
		// Walks the segments from last to first: the last is added as-is, and each earlier one is
		// multiplied by 10 and then by the squared factor. "1.2.3" gives 3 + 2*10 + 1*100 = 123.
		int resultNum = 0;
		if (version != null) {
			String[] vercode = version.split("\\.");
			int p = 10;
			int loop = 0;
			int vLen = vercode.length;
			for (int j = vLen - 1; j >= 0; j--) {
				if (loop++ == 0) {
					resultNum += Integer.valueOf(vercode[j]);
				} else {
					resultNum += Integer.valueOf(vercode[j]) * p;
					p = p * p;
				}
			}
		}
		return resultNum;
	}

	@Override
	public void onClick(View v) {
		// Each branch either opens a sub-screen, toggles stored settings or opens the help page;
		// ids not listed do nothing.
		switch (v.getId()) {

			case R.id.setting_login_info_layout : {
				// 아이디 보여줌
				startActivity(new Intent(this, SettingLoginInfoActivity.class));
				break;
			}

			case R.id.setting_login_btn : {
				ActionLogger.logAction(this, "LOG01");
				
				Intent intent = new Intent(this, LoginActivity.class);
				// The "from" extra tells LoginActivity that the login was started from this
				// screen.
				intent.putExtra("from", "SettingActivity");
				startActivity(intent);
				break;
			}

			case R.id.setting_service_notification_layout : {
				ActionLogger.logAction(this, "SET03");
				
				Intent intent = new Intent(this, SettingServiceNotificationActivity.class);
				// Both notification screens use request code 1, which makes onActivityResult
				// redraw both summaries.
				startActivityForResult(intent, 1);
				break;
			}

			case R.id.setting_contents_notification_layout : {
				ActionLogger.logAction(this, "SET03");
				
				Intent intent = new Intent(this, SettingContentsNotificationActivity.class);
				startActivityForResult(intent, 1);
				break;
			}

			case R.id.setting_etiquette_layout :
			case R.id.setting_etiquette_checkbox : {
				// The row and the checkbox both flip the stored value, not the view tag, and save
				// it at once.
				setEtiquetteMode(!NotiSetting.load(this).isEtiquetteMode(), true);
				ActionLogger.logAction(this, "SET40");
				break;
			}

			case R.id.setting_etiquette_starttime_layout : {
				// The picker's initial time and its target end come from the selector passed here.
				showEtiquetteTimeDialog(WidgetSettings.ETIQUETTE_START_MODE);
				break;
			}

			case R.id.setting_etiquette_endtime_layout : {
				showEtiquetteTimeDialog(WidgetSettings.ETIQUETTE_END_MODE);
				break;
			}

                case R.id.setting_browser_layout : {
                    Intent intent = new Intent(this, SettingBrowserSetting.class);
                    startActivity(intent);
                    ActionLogger.logAction(this, "SET41");
                    break;
                }

			case R.id.setting_info_version_layout : {
				ActionLogger.logAction(this, "SET06");
				startActivity(new Intent(this, SettingVersionInfoActivity.class));
				break;
			}

			case R.id.setting_info_license_layout : {
				ActionLogger.logAction(this, "SET07");
				startActivity(new Intent(this, SettingLicenseInfoActivity.class));
				break;
			}

			case R.id.setting_service_improvement_layout : {
				ActionLogger.logAction(this, "SET08");
				startActivity(new Intent(this, SettingCrashActivity.class));
				break;
			}

			case R.id.setting_help_layout : {
				ActionLogger.logAction(this, "SET09");
				String helpUrl = "";
				
				try {
					// The help URL comes from the app's configuration; a built-in FAQ address is
					// used when that value is empty or null, or when reading it throws.
					helpUrl = ((App) getApplication()).getAppInfo().getConfiguration().getHelpUrl();
					
					if("".equals(helpUrl) || null == helpUrl){
						helpUrl = "http://m.helpdesk.portal.example/m/faq/FaqList.jsp?pageNo=1&parentNodeId=NODE0000001377&iRowsPerPage=30&nodeId=NODE0000001401&kbId=&surveyType=FAQAF&strDisplay=none";
					}
				} catch (Exception e) {
					helpUrl = "http://m.helpdesk.portal.example/m/faq/FaqList.jsp?pageNo=1&parentNodeId=NODE0000001377&iRowsPerPage=30&nodeId=NODE0000001401&kbId=&surveyType=FAQAF&strDisplay=none";
				}
				
				Navigator.openUrl(this, helpUrl);
				break;
			}

			default : {
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK results are handled; code 1 also needs a non-null data intent before the
		// summaries are redrawn.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				if (data != null) {
					updateServiceNotificationText();
					updateContentsNotificationText();
				}
			} else if (requestCode == REQUEST_LOGIN) {
				updateVersionInfo();
			}
		}

		// The superclass is called last, whatever the request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// finish is called before the default back handling.
		finish();
		
		super.onBackPressed();
	}

	/**
	 * The view's Boolean tag holds the check state, and a missing tag counts as unchecked.
	 */
	private static boolean isChecked(View v) {
		Boolean checked = (Boolean)v.getTag();
		return (checked == null) ? false : checked;
	}

	/**
	 * Returns the new state after flipping it, so an untagged view becomes checked.
	 */
	private boolean toggleCheck(View v) {
		Boolean current = (Boolean)v.getTag();
		if (current == null) current = false;
		setCheckState(v, !current);
		return !current;
	}

	/**
	 * The background icon and the tag are set together, keeping the visible state and the state
	 * read through the tag in step.
	 */
	private static void setCheckState(View v, boolean set) {
		v.setBackgroundResource(set ? R.drawable.set_check_on_icon : R.drawable.set_check_off_icon);
		v.setTag(set);
	}

	/**
	 * b is the etiquette state to show; save decides whether it is also written to NotiSetting,
	 * which the onCreate and initLayout calls skip.
	 */
	private void setEtiquetteMode(boolean b, final boolean save) {
		setCheckState(findViewById(R.id.setting_etiquette_checkbox), b);
		
		// View.setBackground needs API 16, so older devices keep the layout's background. When on,
		// the row takes the middle-box selector because the time rows follow it; when off, it
		// takes the bottom-box selector.
		if (Build.VERSION.SDK_INT >= 16) {
			if (b) {
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.setting_etiquette_layout);
				layout.setBackground(context.getResources().getDrawable(R.drawable.selector_set_box_middle));
				// Padding is set again after setBackground because a new background can reset the
				// view's padding.
				layout.setPadding((int)DisplayUtil.dpToPx(context, 13.3f), 0, 0, 0);
			} else {
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.setting_etiquette_layout);
				layout.setBackground(context.getResources().getDrawable(R.drawable.selector_set_box_bottom));
				layout.setPadding((int)DisplayUtil.dpToPx(context, 13.3f), 0, 0, 0);
			}
		}

		((ViewGroup) findViewById(R.id.setting_etiquette_starttime_layout)).setVisibility(b ? View.VISIBLE : View.GONE);
		((ViewGroup) findViewById(R.id.setting_etiquette_endtime_layout)).setVisibility(b ? View.VISIBLE : View.GONE);

		SettingData settings = NotiSetting.load(this);
		if (save) {
			settings.setEtiquetteMode(b);
			NotiSetting.save(this, settings);
		}

		// The time text is refreshed from the stored string even when nothing is saved.
		updateEtiquetteTimeText(settings.getEtiquetteTime());
	}

	/**
	 * 이티켓설정 팝업
	 *
	 * @param index 시작/종료 시간 구분
	 */
	private void showEtiquetteTimeDialog(int index) {

		// Stored first so the shared time-set listener knows which end of the range the picker
		// edits.
		etiquetteMode = index;
		String startTime = "";
		String endTime = "";
		String time = "";

		// 에티켓 모드 기준시간 설정 팝업
		Calendar calendar = Calendar.getInstance();

		// setting time 가져오기
		SettingData settings = NotiSetting.load(this);

		// The stored time is expected to have four colon-separated parts; "22:00:07:30" opens the
		// start picker at 22:00 and the end picker at 07:30. Fewer parts make the index reads
		// throw.
		time = settings.getEtiquetteTime();

		String[] ampm = time.split(":");

		new StringBuilder(" >getEtiquetteModeTime: ").append(settings.getEtiquetteTime());

		if (ampm.length != 0) {

			if (etiquetteMode == WidgetSettings.ETIQUETTE_START_MODE) {

				startTime = ampm[0];
				endTime = ampm[1];

				calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(startTime));
				calendar.set(Calendar.MINUTE, Integer.valueOf(endTime));

			} else {
				startTime = ampm[2];
				endTime = ampm[3];

				calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(startTime));
				calendar.set(Calendar.MINUTE, Integer.valueOf(endTime));
			}
		}
		TimePickerDialog dialog;

		// API 19 and below get the platform dialog and newer versions get TimePickerDialogCompat;
		// both show a 12-hour clock and report to the same listener.
		if(Build.VERSION.SDK_INT <= 19) {
			dialog = new TimePickerDialog(this, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
		} else {
			dialog = new TimePickerDialogCompat(this, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
		}
		
		dialog.show();

	}

	/**
	 * 이티켓 설정 시간 박아주는 곳
	 * @param time
	 */
	final void updateEtiquetteTimeText(String time) {

		// Formats each half of the stored time as an AM/PM label plus a zero-padded hour and
		// minute, using Calendar to derive the label and the 12-hour value.
		String startTime = "";
		String endTime = "";

		String startAmPmText = "";
		String endAmPmText = "";

		String[] ampm = time.split(":");

		Calendar calendar = Calendar.getInstance();

		calendar.set(Calendar.HOUR_OF_DAY,Integer.valueOf(ampm[0]));
		calendar.set(Calendar.MINUTE,Integer.valueOf(ampm[1]));

		if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
			startAmPmText = "오전";
		} else {
			startAmPmText = "오후";
		}

		// Hour 12 would come out of Calendar.HOUR as 0, so HOUR_OF_DAY is used and noon reads
		// "12". "00:05" shows AM 00:05 and "13:30" shows PM 01:30.
		if (calendar.get(Calendar.HOUR_OF_DAY) == 12) {
			startTime = startAmPmText + String.format(" %02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE));
		} else {
			startTime = startAmPmText + String.format(" %02d", calendar.get(Calendar.HOUR)) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE));
		}

		// The same Calendar is reused for the end time; both fields are overwritten first, so
		// nothing from the start time remains.
		calendar.set(Calendar.HOUR_OF_DAY,Integer.valueOf(ampm[2]));
		calendar.set(Calendar.MINUTE,Integer.valueOf(ampm[3]));

		if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
			endAmPmText = "오전";
		} else {
			endAmPmText = "오후";
		}

		if (calendar.get(Calendar.HOUR_OF_DAY) == 12) {
			endTime = endAmPmText + String.format(" %02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE));
		}else{
			endTime = endAmPmText + String.format(" %02d", calendar.get(Calendar.HOUR)) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE));
		}

		new StringBuilder("startTime: ").append(startTime).append(" endTime: ").append(endTime);

		((TextView) findViewById(R.id.setting_etiquette_starttime_detail)).setText(startTime);
		((TextView) findViewById(R.id.setting_etiquette_endtime_detail)).setText(endTime);
	}

	/**
	 * Registers a new SettingLoginReceiver for LOGIN_COMPLETE_ACTION and keeps it in loginReceiver
	 * so onDestroy can unregister it.
	 */
	private void registerLoginReceiver() {
		//로그인 완료시 처리될 리시버 등록
		IntentFilter filter = new IntentFilter();
		filter.addAction(LOGIN_COMPLETE_ACTION);
		loginReceiver = new SettingLoginReceiver(this);
		registerReceiver(loginReceiver, filter);
	}

	private void checkRestLogin(Intent intent) {
		// Same rest-status check as in onCreate, but on the given intent: only for a logged-in
		// user with "rest_check" true, and only a rest flag of "Y" posts RestLoginRunnable.
		if (NetworkUtil.isLoggedIn(getApplicationContext()) && intent != null && intent.getBooleanExtra("rest_check", false)) {
			//로그인상태면 api 재호출
			try {
				AuthSession authSession = SessionFactory.getAuthSession(this);
				AuthController authController = new AuthController(this, authSession);
				UserData mUserData = authController.loadUserData();
			
				if (mUserData != null) {
					String stat = mUserData.getRestYn();
					if (stat != null && stat.equals("Y")) {
						runOnUiThread(new RestLoginRunnable(this));
					}
				}
			} catch (Exception e) {
				// Failures to load the session or user data are caught so the caller is not
				// interrupted.
				new StringBuilder(" error : ").append(e.getMessage());
			}
		}
	}

}
