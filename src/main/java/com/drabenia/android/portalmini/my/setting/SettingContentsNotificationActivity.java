/*
 * Settings screen for content notifications that keeps four checkboxes (receive, vibration, pann,
 * recommend) in step with bit flags in a persisted SettingData and two app configuration objects.
 * A click flips its checkbox at once and edits the sub-code bits. For receive and recommend it
 * also starts a DeviceIdUtil request and shows a LoadingOverlay, and while that overlay exists
 * further taps on those rows are ignored. The pending code waits in subCode until onScheduleResult
 * or onAlarmResult dismisses the overlay, commits or drops the code, and redraws the checkboxes
 * from stored state. Listener callbacks are posted to the UI thread, and the edited SettingData
 * goes back to the caller on back press.
 */
package com.drabenia.android.portalmini.my.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drabenia.android.common.util.ActionLogger;
import com.drabenia.android.notify.DeviceIdUtil;
import com.drabenia.android.notify.NotifyHelper;
import com.drabenia.android.notify.NotifyResultListener;
import com.drabenia.android.notify.NotifyStateListener;
import com.drabenia.android.notify.NotifyStatusChecker;
import com.drabenia.android.notify.ScheduleManager;
import com.drabenia.android.portalmini.App;
import com.drabenia.android.portalmini.AppConfiguration;
import com.drabenia.android.portalmini.AppExtraConfiguration;
import com.drabenia.android.portalmini.NateBaseActivity;
import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.util.NetworkUtil;
import com.drabenia.android.portalmini.view.LoadingOverlay;

/**
 * @description 설정 - 콘텐츠 알림 기능
 * 
 */
public class SettingContentsNotificationActivity extends NateBaseActivity implements View.OnClickListener, NotifyStateListener, NotifyResultListener {

	private static final String TAG = SettingContentsNotificationActivity.class.getSimpleName();

	private final int noneValue = 0;
	private final int alarmType = 2;
	private final int unusedType = 0;

	private ScheduleManager scheduleManager = null;
	/**
	 * Saved through NotiSetting.save after each change and returned to the caller in
	 * onBackPressed; its UI and notification sub-codes are bit sets in which 0x20 drives the
	 * recommend check and 2 follows the pann setting.
	 */
	private SettingData settingData = null;
	private AppConfiguration appConfiguration = null;
	private AppExtraConfiguration extraConfiguration = null;

	/**
	 * Set to this activity in onCreate and used as the LoadingOverlay's context.
	 */
	private Context context = null;
	/**
	 * Code sent with the latest register or schedule request; the result callbacks copy it into
	 * both the UI and notification codes of settingData when they commit.
	 */
	private long subCode = 0;

	/** 설정 변경 중에 표시할 progress view */
	private LoadingOverlay progressView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_contents_notification);

		context = this;

		scheduleManager = new ScheduleManager();

		// Loaded before any check state is drawn, because refreshCheckboxes and the visibility
		// rules read it.
		settingData = NotiSetting.load(this);

		appConfiguration = ((App) this.getApplication()).getAppConfiguration();
		extraConfiguration = ((App) this.getApplication()).getAppExtraConfiguration();

		// Contents-alarm flag: true shows the option layout and hides the info layout, false does
		// the reverse.
		boolean isOn = extraConfiguration.isNotiContentsAlarmEnable();
		boolean isPann = appConfiguration.isNotiAlarmPann();

		// Logged-out users see the logout layout and the recommend row gets the set_box03
		// background; logged-in users get the login layout and set_box02.
		if (!NetworkUtil.isLoggedIn(this)) {
			((ViewGroup) findViewById(R.id.setting_contents_notification_login_layout)).setVisibility(View.GONE);
			((ViewGroup) findViewById(R.id.setting_contents_notification_logout_layout)).setVisibility(View.VISIBLE);
			(((ViewGroup) findViewById(R.id.setting_contents_notification_recommend_layout))).setBackgroundResource(R.drawable.set_box03);
		} else {
			// 로그인 상태
			((ViewGroup) findViewById(R.id.setting_contents_notification_login_layout)).setVisibility(View.VISIBLE);
			((ViewGroup) findViewById(R.id.setting_contents_notification_logout_layout)).setVisibility(View.GONE);
			(((ViewGroup) findViewById(R.id.setting_contents_notification_recommend_layout))).setBackgroundResource(R.drawable.set_box02);
		}
		
		// 콘텐츠 알림 설정을 컨트롤 하기 위한 정보 확인
		if (isOn) {
			((ViewGroup) findViewById(R.id.setting_contents_notification_info_layout)).setVisibility(View.GONE);
			((ViewGroup) findViewById(R.id.setting_use_contents_notification_layout)).setVisibility(View.VISIBLE);
			setCheckState(findViewById(R.id.setting_contents_notification_receive_checkbox), true);
			setCheckState(findViewById(R.id.setting_contents_notification_pann_checkbox), isPann);
		} else {
			((ViewGroup) findViewById(R.id.setting_contents_notification_info_layout)).setVisibility(View.VISIBLE);
			((ViewGroup) findViewById(R.id.setting_use_contents_notification_layout)).setVisibility(View.GONE);
		}

		// Redraws all four checkboxes from stored state, so the receive and pann checks set above
		// end with the same values they were given.
		refreshCheckboxes();

		// 리스너 등록
		((ViewGroup) findViewById(R.id.setting_contents_notification_receive_layout)).setOnClickListener(this);
		((ImageView) findViewById(R.id.setting_contents_notification_receive_checkbox)).setOnClickListener(this);

		((ViewGroup) findViewById(R.id.setting_contents_notification_vibration_layout)).setOnClickListener(this);
		((ImageView) findViewById(R.id.setting_contents_notification_vibration_checkbox)).setOnClickListener(this);

		((ViewGroup) findViewById(R.id.setting_contents_notification_pann_layout)).setOnClickListener(this);
		((ImageView) findViewById(R.id.setting_contents_notification_pann_checkbox)).setOnClickListener(this);

		((ViewGroup) findViewById(R.id.setting_contents_notification_recommend_layout)).setOnClickListener(this);
		((ImageView) findViewById(R.id.setting_contents_notification_recommend_checkbox)).setOnClickListener(this);
	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	@Override
	protected void onPause() {

		super.onPause();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		this.scheduleManager = null;
		this.appConfiguration = null;
		this.settingData = null;

	}

	/**
	 * Recreates the schedule manager and reloads the settings and both configurations, the same
	 * steps onCreate runs before drawing.
	 */
	private void loadSettings() {
		this.scheduleManager = new ScheduleManager();

		this.settingData = NotiSetting.load(this);

		this.appConfiguration = ((App) this.getApplication()).getAppConfiguration();
		this.extraConfiguration = ((App) this.getApplication()).getAppExtraConfiguration();
	}

	/**
	 * Applies the login and contents-alarm visibility rules to the current state and then redraws
	 * the checkboxes; the configuration and settings fields must already be loaded.
	 */
	private void initLayout() {
		boolean isOn = extraConfiguration.isNotiContentsAlarmEnable();
		boolean isPann = appConfiguration.isNotiAlarmPann();
		if (!NetworkUtil.isLoggedIn(this)) {
			((ViewGroup) findViewById(R.id.setting_contents_notification_login_layout)).setVisibility(View.GONE);
			((ViewGroup) findViewById(R.id.setting_contents_notification_logout_layout)).setVisibility(View.VISIBLE);
			(((ViewGroup) findViewById(R.id.setting_contents_notification_recommend_layout))).setBackgroundResource(R.drawable.set_box03);
		} else {
			// 로그인 상태
			((ViewGroup) findViewById(R.id.setting_contents_notification_login_layout)).setVisibility(View.VISIBLE);
			((ViewGroup) findViewById(R.id.setting_contents_notification_logout_layout)).setVisibility(View.GONE);
			(((ViewGroup) findViewById(R.id.setting_contents_notification_recommend_layout))).setBackgroundResource(R.drawable.set_box02);
		}
		
		// 콘텐츠 알림 설정을 컨트롤 하기 위한 정보 확인
		if (isOn) {
			((ViewGroup) findViewById(R.id.setting_contents_notification_info_layout)).setVisibility(View.GONE);
			((ViewGroup) findViewById(R.id.setting_use_contents_notification_layout)).setVisibility(View.VISIBLE);
			setCheckState(findViewById(R.id.setting_contents_notification_receive_checkbox), true);
			setCheckState(findViewById(R.id.setting_contents_notification_pann_checkbox), isPann);
		} else {
			((ViewGroup) findViewById(R.id.setting_contents_notification_info_layout)).setVisibility(View.VISIBLE);
			((ViewGroup) findViewById(R.id.setting_use_contents_notification_layout)).setVisibility(View.GONE);
		}
		
		refreshCheckboxes();
	}

	/**
	 * Registers this activity on both the row and the icon of each option, so onClick can receive
	 * either id.
	 */
	private void setClickListeners() {
		((ViewGroup) findViewById(R.id.setting_contents_notification_receive_layout)).setOnClickListener(this);
		((ImageView) findViewById(R.id.setting_contents_notification_receive_checkbox)).setOnClickListener(this);

		((ViewGroup) findViewById(R.id.setting_contents_notification_vibration_layout)).setOnClickListener(this);
		((ImageView) findViewById(R.id.setting_contents_notification_vibration_checkbox)).setOnClickListener(this);

		((ViewGroup) findViewById(R.id.setting_contents_notification_pann_layout)).setOnClickListener(this);
		((ImageView) findViewById(R.id.setting_contents_notification_pann_checkbox)).setOnClickListener(this);

		((ViewGroup) findViewById(R.id.setting_contents_notification_recommend_layout)).setOnClickListener(this);
		((ImageView) findViewById(R.id.setting_contents_notification_recommend_checkbox)).setOnClickListener(this);
	}

	/**
	 * Chooses between the info layout and the option layout from the stored contents-alarm flag
	 * and sets the receive check to match; because it reads the flag, callers set the flag first.
	 */
	private void updateOptionLayout() {
		boolean isOn = extraConfiguration.isNotiContentsAlarmEnable();
		
		if (isOn) {
			((ViewGroup) findViewById(R.id.setting_contents_notification_info_layout)).setVisibility(View.GONE);
			((ViewGroup) findViewById(R.id.setting_use_contents_notification_layout)).setVisibility(View.VISIBLE);
		} else {
			((ViewGroup) findViewById(R.id.setting_contents_notification_info_layout)).setVisibility(View.VISIBLE);
			((ViewGroup) findViewById(R.id.setting_use_contents_notification_layout)).setVisibility(View.GONE);
		}

		setCheckState(findViewById(R.id.setting_contents_notification_receive_checkbox), isOn);
	}
	
	/**
	 * Check state lives in the view's tag as a Boolean written by setCheckState; a view that was
	 * never tagged reads as unchecked.
	 */
	private static boolean isChecked(View checkbox) {
		Boolean obj = (Boolean) checkbox.getTag();
		return obj != null && obj.booleanValue();
	}

	/**
	 * Flips the tag and icon and returns the new state, e.g. an unchecked box returns true.
	 */
	private boolean toggleCheck(View checkbox) {
		boolean isChecked = isChecked(checkbox);
		setCheckState(checkbox, !isChecked);
		return !isChecked;
	}

	/**
	 * Icon and tag are written together so isChecked always agrees with what is drawn.
	 */
	private static void setCheckState(View checkbox, boolean isChecked) {
		checkbox.setBackgroundResource(isChecked ? R.drawable.set_check_on_icon : R.drawable.set_check_off_icon);
		checkbox.setTag(isChecked);
	}

	/**
	 * Sets or clears the 2 bit in both sub-codes, mirrors it into appConfiguration and saves. Only
	 * when turning off does it touch the contents-alarm flag. Logged in, the flag follows the UI
	 * code's 0x20 bit; logged out, it is only cleared. Example: turning off with UI code 0x22
	 * gives 0x20, so a logged-in user keeps the option layout.
	 */
	private void updatePannAlarm(int serviceType, boolean on) {

		// 파란 알람 설정 정보 수정
		if (on) {
			appConfiguration.setNotiAlarmPann(true); // 파란 설정 변경
			settingData.setNotiSubCode(settingData.getNotiSubCode() | 2L); // pann 켜기
			settingData.setUiSubCode(settingData.getUiSubCode() | 2L); // pann 켜기
		} else {
			appConfiguration.setNotiAlarmPann(false); // 파란 설정 변경
			settingData.setNotiSubCode(settingData.getNotiSubCode() & ~2L); // pann 끄기
			settingData.setUiSubCode(settingData.getUiSubCode() & ~2L); // pann 끄기
		}

		NotiSetting.save(this, settingData);

		// 콘텐츠알림 설정화면 노출값
		if (NetworkUtil.isLoggedIn(this)) {
			if (!on) {
				if ((settingData.getUiSubCode() & 0x20L) > 0) {
					extraConfiguration.setNotiContentsAlarmEnable(true); // 콘텐츠 알림 설정 노출
				} else {
					extraConfiguration.setNotiContentsAlarmEnable(false); // 콘텐츠 알림 설정 미노출
				}
				refreshCheckboxes();
			}
		} else {
			if (!on && (settingData.getUiSubCode() & 0x20L) <= 0) {
				extraConfiguration.setNotiContentsAlarmEnable(false); // 콘텐츠 알림 설정 미노출
				refreshCheckboxes();
			}
		}

		// Runs on every path so the layout and receive check match whatever flag was decided
		// above.
		updateOptionLayout();

		// Pann alarms are scheduled or cancelled after the settings are saved.
		if (on) {
			scheduleManager.schedulePannAlarms(SettingContentsNotificationActivity.this);
		} else {
			scheduleManager.cancelPannAlarms(SettingContentsNotificationActivity.this);
		}
	}

	/**
	 * Builds the new code from the stored notification code with the 0x20 bit set or cleared.
	 * Example: stored 0x02 turned on gives 0x22, which is registered; stored 0x20 turned off gives
	 * 0, which is unregistered when hasSubCode reports false.
	 */
	private void changeContentsSubCode(long code, boolean on) {

		long beforeSubcode = settingData.getNotiSubCode();
		long afterSubcode = 0;

		// 처리된 Subcode 생성
		if (on) {
			afterSubcode = beforeSubcode | 0x20L;
		} else {
			afterSubcode = beforeSubcode & ~0x20L;
		}

		// 변경된 Subcode 가 없으면 처리하지 않음
		if (afterSubcode == beforeSubcode) {
			// An unchanged code means the tap matches the stored state, so no request is sent and
			// no overlay is shown.
			return;
		}

		// 처리 중이면 무시
		if (progressView != null) {
			return;
		}

		// Reached only when the code changes and no request is in progress; the busy check comes
		// after the equality test, so a dropped tap leaves subCode as it was.
		subCode = afterSubcode;

		// SubCode 적용
		SettingData notiData = new SettingData();
		notiData.setNotiSubCode(subCode);
		notiData.setUiSubCode(subCode);

		// Reset before each request; it is a static flag on DeviceIdUtil.
		DeviceIdUtil.cancelled = false;

		// The temporary SettingData carries the code only so hasSubCode can choose between
		// register and unregister.
		if (notiData.hasSubCode()) {
			DeviceIdUtil.requestRegister(this, this, subCode);
		} else {
			DeviceIdUtil.requestUnregister(this, this);
		}

		// The overlay also acts as the busy flag until a result callback dismisses it and sets it
		// back to null.
		if (progressView == null) {
			progressView = new LoadingOverlay(context, (FrameLayout) findViewById(R.id.root));
			progressView.show();
		}

	}

	/**
	 * Sends a full sub-code with the same busy check, register-or-unregister choice and overlay as
	 * changeContentsSubCode, but without comparing it to the stored code.
	 */
	private void changeSubCode(long subCode) {

		// 처리 중이면 무시
		if (progressView != null) {
			return;
		}

		this.subCode = subCode;

		// SubCode 적용
		SettingData notiData = new SettingData();
		notiData.setNotiSubCode(subCode);
		notiData.setUiSubCode(subCode);

		DeviceIdUtil.cancelled = false;

		if (notiData.hasSubCode()) {
			DeviceIdUtil.requestRegister(this, this, subCode);
		} else {
			DeviceIdUtil.requestUnregister(this, this);
		}

		if (progressView == null) {
			progressView = new LoadingOverlay(context, (FrameLayout) findViewById(R.id.root));
			progressView.show();
		}
	}

	/**
	 * Dismissing the overlay first also clears the busy flag. On success subCode is committed to
	 * both codes and saved. On failure the stored codes stay as they were, and the redraw undoes
	 * the toggle made at click time. Any exception is swallowed, so the screen keeps its last
	 * drawn state.
	 */
	public final void onScheduleResult(final String resdesc, final boolean hasError) {

		try {
			if (progressView != null) {
				progressView.dismiss();
				progressView = null;
			}

			if (NotifyHelper.isSuccess(resdesc)) {
				try {

					// 모든 알림 설정값 적용
					settingData.setUiSubCode(this.subCode);
					settingData.setNotiSubCode(this.subCode);
					NotiSetting.save(this, settingData);

					refreshCheckboxes();

				} catch (final Exception ex) {
					// 예외 무시
				}
			} else {

				// 복구 처리
				refreshCheckboxes();

			}

			// The contents alarm stays visible only with no error and either pann on or the 0x20
			// bit stored; e.g. pann off with code 0x04 hides the option layout.
			if (!hasError && (appConfiguration.isNotiAlarmPann() || (settingData.getNotiSubCode() & 0x20L) > 0)) {
				// 콘텐츠알림 설정화면 노출값
				extraConfiguration.setNotiContentsAlarmEnable(true);
			} else {
				extraConfiguration.setNotiContentsAlarmEnable(false);
			}

			updateOptionLayout();

		} catch (final Exception ex) {
			// 예외 무시
		}
	}

	/**
	 * Works like onScheduleResult, with three differences. Success is judged by
	 * NotifyStatusChecker.isOk. A null description also commits subCode. A success reported with
	 * hasError turns pann off.
	 */
	public final void onAlarmResult(final String resdesc, final boolean hasError) {

		try {
			if (progressView != null) {
				progressView.dismiss();
				progressView = null;
			}

			if (NotifyStatusChecker.isOk(resdesc)) {
				try {
					// 모든 알람 설정값 적용
					settingData.setUiSubCode(this.subCode);
					settingData.setNotiSubCode(this.subCode);
					NotiSetting.save(this, settingData);

					if (hasError)
						appConfiguration.setNotiAlarmPann(false);

					refreshCheckboxes();
				} catch (Exception ex) {
					// 예외 무시
				}
			} else {
				if (resdesc == null) {
					// 모든 알람 설정값 적용
					settingData.setUiSubCode(this.subCode);
					settingData.setNotiSubCode(this.subCode);
					NotiSetting.save(this, settingData);

				}

				// 복구 처리
				refreshCheckboxes();
			}

			// 콘텐츠알림 설정화면 노출값
			if (appConfiguration.isNotiAlarmPann()) {
				// Here visibility follows only the pann flag, unlike onScheduleResult, which also
				// accepts the 0x20 bit.
				extraConfiguration.setNotiContentsAlarmEnable(true);
			} else {
				extraConfiguration.setNotiContentsAlarmEnable(false);
			}
			updateOptionLayout();

		} catch (final Exception ex) {
			// 예외 무시
		}
	}

	/**
	 * Stores the received code unchanged and keeps only its 0x40 and 0x20 bits as the login code;
	 * e.g. 0x62 gives login code 0x60 and notification and UI codes of 0x62.
	 */
	private void applyNotiSubCode(long subCode) {
		settingData.setReceivedSubCode(subCode);

		long productCode = (subCode & 0x40L) > 0 ? 64L : 0;
		long contentsCode = (subCode & 0x20L) > 0 ? 32L : 0;

		settingData.setLoginSubCode(contentsCode | productCode);
		settingData.setNotiSubCode(subCode);
		settingData.setUiSubCode(subCode);

		NotiSetting.save(this, settingData);
	}

	/**
	 * Logged in, the code in use is the login code OR the guest code, e.g. 0x20 | 0x02 = 0x22;
	 * logged out, only the guest code is used and the given login code is just stored.
	 */
	private void applyUiSubCode(long subCode) {
		settingData.setLoginSubCode(subCode);

		if (NetworkUtil.isLoggedIn(this)) {
			// 상세설정 UseSubcode = 로그인(apply) Or's 파란(applyElse)
			long useSubcode = settingData.getLoginSubCode() | settingData.getGuestSubCode();
			settingData.setNotiSubCode(useSubcode);
			settingData.setUiSubCode(useSubcode);
		} else {
			long useSubcode = settingData.getGuestSubCode();
			settingData.setNotiSubCode(useSubcode);
			settingData.setUiSubCode(useSubcode);
		}

		NotiSetting.save(this, settingData);
	}

	/**
	 * Every check is drawn from stored values rather than view tags, which is how a failed request
	 * rolls back a toggle.
	 */
	private void refreshCheckboxes() {
		long notiSubCode = settingData.getNotiSubCode();

		setCheckState(findViewById(R.id.setting_contents_notification_receive_checkbox), extraConfiguration.isNotiContentsAlarmEnable());
		setCheckState(findViewById(R.id.setting_contents_notification_vibration_checkbox), settingData.isVibrate());
		setCheckState(findViewById(R.id.setting_contents_notification_pann_checkbox), appConfiguration.isNotiAlarmPann());
		setCheckState(findViewById(R.id.setting_contents_notification_recommend_checkbox), (notiSubCode & 0x20L) > 0);
	}

	@Override
	public void onClick(View v) {
		// Each option's row and icon ids share one case body, so both behave the same.
		int id = v.getId();
		switch (id) {
		case R.id.setting_contents_notification_receive_layout: {
			// The overlay is shown before any work and doubles as a busy flag, so a tap while it
			// exists is ignored; it stays up until a result callback dismisses it.
			if (progressView == null) {
				progressView = new LoadingOverlay(context, (FrameLayout) findViewById(R.id.root));
				progressView.show();
			} else {
				break;
			}
			// Toggled before the request, so the box shows the intended state until a callback
			// redraws it from stored values.
			boolean isOn = toggleCheck(findViewById(R.id.setting_contents_notification_receive_checkbox));
			// 콘텐츠 알림을 켜면
			if (isOn) {
				// Records the current time in milliseconds, as a string, when contents alarms are
				// turned on.
				extraConfiguration.setContentsAlarmConfirmAlertTime(Long.toString(System.currentTimeMillis()));

				// 로그인 여부와 관계없이 콘텐츠 코드 등록
				settingData.setUiSubCode(settingData.getUiSubCode() & ~0x20L);
				NetworkUtil.isLoggedIn(this);
				// Example: UI code 0x44 stays 0x44 after clearing 0x20, then becomes 0x66 with the
				// 0x20 and 2 bits set; 0x66 is sent and held in subCode.
				settingData.setUiSubCode(settingData.getUiSubCode() | 0x20L | 2L);
				subCode = settingData.getUiSubCode();

				// 콘텐츠 등록
				DeviceIdUtil.requestSchedule(this, this, subCode, false);

				// 파란 알람 켬
				appConfiguration.setNotiAlarmPann(true); // 파란 설정 변경
				// Bit 2 is already in subCode, so the code sent and what the result callback
				// commits both include it.
				updatePannAlarm(alarmType, true);
			}
			// 콘텐츠 알림을 끄면
			else {
				// 콘텐츠 코드 해제
				settingData.setUiSubCode(settingData.getUiSubCode() & ~0x20L);
				// With the service alarm enabled and any 0x5c bit still set in the notification
				// code, the remaining code is rescheduled; otherwise the schedule is reset. In
				// every branch subCode takes the remaining UI code, so the callback commits that
				// code.
				if (extraConfiguration.isNotiServiceAlarmEnable()) {
					if ((settingData.getNotiSubCode() & 0x5cL) > 0) {
						// 다른 알림 코드가 하나 이상 설정되어 있다면
						subCode = settingData.getUiSubCode();
						settingData.setUiSubCode(subCode);
						DeviceIdUtil.requestSchedule(this, this, subCode, true);
					} else {
						subCode = settingData.getUiSubCode();
						DeviceIdUtil.requestScheduleReset(this, this, true);
					}
				} else {
					subCode = settingData.getUiSubCode();
					DeviceIdUtil.requestScheduleReset(this, this, true);
				}

				// Cleared before updatePannAlarm, which may set it again from the UI code's 0x20
				// bit; that bit was just removed, so the flag stays false.
				extraConfiguration.setNotiContentsAlarmEnable(false);

				// 파란 알람 끔
				appConfiguration.setNotiAlarmPann(false); // 파란 설정 변경
				updatePannAlarm(alarmType, false);
			}
		}
			break;
		// Same steps as the receive row, so a tap on the icon and a tap on the row behave alike.
		case R.id.setting_contents_notification_receive_checkbox: {
			if (progressView == null) {
				progressView = new LoadingOverlay(context, (FrameLayout) findViewById(R.id.root));
				progressView.show();
			} else {
				break;
			}
			boolean isOn = toggleCheck(findViewById(R.id.setting_contents_notification_receive_checkbox));
			// 콘텐츠 알림을 켜면
			if (isOn) {
				extraConfiguration.setContentsAlarmConfirmAlertTime(Long.toString(System.currentTimeMillis()));

				// 로그인 여부와 관계없이 콘텐츠 코드 등록
				settingData.setUiSubCode(settingData.getUiSubCode() & ~0x20L);
				NetworkUtil.isLoggedIn(this);
				settingData.setUiSubCode(settingData.getUiSubCode() | 0x20L | 2L);
				subCode = settingData.getUiSubCode();

				// 콘텐츠 등록
				DeviceIdUtil.requestSchedule(this, this, subCode, false);

				// 파란 알람 켬
				appConfiguration.setNotiAlarmPann(true); // 파란 설정 변경
				updatePannAlarm(alarmType, true);
			}
			// 콘텐츠 알림을 끄면
			else {
				// 콘텐츠 코드 해제
				settingData.setUiSubCode(settingData.getUiSubCode() & ~0x20L);
				if (extraConfiguration.isNotiServiceAlarmEnable()) {
					if ((settingData.getNotiSubCode() & 0x5cL) > 0) {
						// 다른 알림 코드가 하나 이상 설정되어 있다면
						subCode = settingData.getUiSubCode();
						settingData.setUiSubCode(subCode);
						DeviceIdUtil.requestSchedule(this, this, subCode, true);
					} else {
						subCode = settingData.getUiSubCode();
						DeviceIdUtil.requestScheduleReset(this, this, true);
					}
				} else {
					subCode = settingData.getUiSubCode();
					DeviceIdUtil.requestScheduleReset(this, this, true);
				}

				extraConfiguration.setNotiContentsAlarmEnable(false);

				// 파란 알람 끔
				appConfiguration.setNotiAlarmPann(false); // 파란 설정 변경
				updatePannAlarm(alarmType, false);
			}
		}
			break;

		// Vibration changes only locally, with no request or overlay; turning it on is logged as
		// SET32, and the settings are saved on every tap.
		case R.id.setting_contents_notification_vibration_layout:
		case R.id.setting_contents_notification_vibration_checkbox: {
			boolean isOn = toggleCheck(findViewById(R.id.setting_contents_notification_vibration_checkbox));

			if (isOn) {
				// 진동 켜짐 로그 전송
				ActionLogger.sendLog(SettingContentsNotificationActivity.this, "SET32");
			}

			if (isOn != settingData.isVibrate()) {
				settingData.setVibrate(isOn);
			}

			NotiSetting.save(this, settingData);
		}
			break;

		case R.id.setting_contents_notification_pann_layout:
		case R.id.setting_contents_notification_pann_checkbox: {
			// Pann is applied locally through updatePannAlarm, with no busy check or overlay;
			// turning it on is logged as SET34.
			boolean isOn = toggleCheck(findViewById(R.id.setting_contents_notification_pann_checkbox));
			if (isOn)
				ActionLogger.sendLog(this, "SET34");

			this.updatePannAlarm(alarmType, isOn);
		}
			break;
		case R.id.setting_contents_notification_recommend_layout:
		case R.id.setting_contents_notification_recommend_checkbox: {
			
			// Read before any change: an unchecked box means this tap turns recommend on, which is
			// logged. The box is not toggled here and changes only when a result callback redraws
			// it.
			if (!isChecked(findViewById(R.id.setting_contents_notification_recommend_checkbox)))
				ActionLogger.sendLog(this, "SET36");
			
			boolean isOn = !isChecked(findViewById(R.id.setting_contents_notification_recommend_checkbox)) ? true : false;

			changeContentsSubCode(0x20L, isOn);
		}
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// The launching intent is reused to return the edited SettingData under "settingData" with
		// RESULT_OK, set before calling super so the result is in place when the activity
		// finishes.
		Intent intent = getIntent();
		intent.putExtra("settingData", settingData);
		setResult(RESULT_OK, intent);

		super.onBackPressed();
	}

    @Override
    public final void onSubCodeChanged(final String resdesc, final boolean hasError) {
        // Posted with runOnUiThread so the task can touch views on the main thread, whichever
        // thread delivers the callback.
        runOnUiThread(new SubCodeChangedTask(this, resdesc, hasError));
    }

    @Override
    public final void onNotiResult(final String resdesc, final boolean hasError) {
        // Notification results get the same hand-off to the UI thread.
        runOnUiThread(new NotiResultTask(this, resdesc, hasError));
    }

}
