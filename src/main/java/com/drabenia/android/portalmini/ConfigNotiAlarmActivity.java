/*
 * Settings screen for notification alarms: one master switch and two switches for the news and
 * pann alarms. onCreate reads the three flags from the App's AppConfiguration, shows them in the
 * checkboxes and layouts, and attaches AlarmClickListener to the three rows. applyAlarmSetting
 * writes one changed flag back to the configuration and schedules or cancels the matching alarms
 * through ScheduleManager.
 */
package com.drabenia.android.portalmini;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drabenia.android.notify.ScheduleManager;

public class ConfigNotiAlarmActivity extends NateBaseActivity {

	/**
	 * Selectors for applyAlarmSetting's switch; any other value changes nothing.
	 */
	private final int ALARM_ENABLE = 0;
	private final int ALARM_NEWS = 1;
	private final int ALARM_PANN = 2;
	
	ScheduleManager scheduleManager = null;

	RelativeLayout alarmOnLayout = null;
	private RelativeLayout newsAlarmLayout = null;
	private RelativeLayout pannAlarmLayout = null;
	LinearLayout alarmMenuLayout = null;
	LinearLayout alarmInfoLayout = null;

	CheckBox alarmOnCheckBox = null;
	CheckBox newsAlarmCheckBox = null;
	CheckBox pannAlarmCheckBox = null;

	private View.OnClickListener clickListener = new AlarmClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_notialarm_activity);

		alarmOnLayout = (RelativeLayout) this.findViewById(R.id.layoutAlarmOn);
		newsAlarmLayout = (RelativeLayout) this
				.findViewById(R.id.layoutNewsAlarm);
		pannAlarmLayout = (RelativeLayout) this
				.findViewById(R.id.layoutPannAlarm);

		alarmMenuLayout = (LinearLayout) this
				.findViewById(R.id.layoutAlarmMenu);
		alarmInfoLayout = (LinearLayout) this
				.findViewById(R.id.layoutAlarmInfo);

		alarmOnCheckBox = (CheckBox) this.findViewById(R.id.checkboxAlarmOn);
		newsAlarmCheckBox = (CheckBox) this
				.findViewById(R.id.checkboxNewsAlarm);
		pannAlarmCheckBox = (CheckBox) this
				.findViewById(R.id.checkboxPannAlarm);

		AppConfiguration config = ((App) getApplication()).getConfiguration();
		boolean isNotiEnable = config.isNotiAlarmEnable();
		boolean isNewsAlarm = config.isNotiAlarmNews();
		boolean isPannAlarm = config.isNotiAlarmPann();

		// With the master switch on, the sub-option menu is shown and the info text is hidden;
		// with it off the reverse applies, and the row gets a different background.
		if (isNotiEnable) {
			alarmOnLayout
					.setBackgroundResource(R.drawable.selector_configuration);
			alarmMenuLayout.setVisibility(View.VISIBLE);
			alarmInfoLayout.setVisibility(View.GONE);
			alarmOnCheckBox.setChecked(true);
		} else {
			alarmOnLayout
					.setBackgroundResource(R.drawable.selector_configuration1);
			alarmMenuLayout.setVisibility(View.GONE);
			alarmInfoLayout.setVisibility(View.VISIBLE);
			alarmOnCheckBox.setChecked(false);
		}

		// The sub checkboxes are set even while their menu is hidden, so they already show the
		// saved state when the master switch is turned on.
		newsAlarmCheckBox.setChecked(isNewsAlarm);
		pannAlarmCheckBox.setChecked(isPannAlarm);

		alarmOnLayout.setOnClickListener(clickListener);
		newsAlarmLayout.setOnClickListener(clickListener);
		pannAlarmLayout.setOnClickListener(clickListener);
		newsAlarmLayout
				.setBackgroundResource(R.drawable.selector_configuration1);
		pannAlarmLayout
				.setBackgroundResource(R.drawable.selector_configuration3);
		
		// Created last in onCreate; applyAlarmSetting uses it and needs onCreate to have run
		// first.
		scheduleManager = new ScheduleManager();
	}

	private void applyAlarmSetting(int menu, boolean isChecked) {
		AppConfiguration config = ((App) getApplication()).getConfiguration();

		switch (menu) {
		// Turning the master switch on schedules only the alarms whose own flags are set. Turning
		// it off cancels both kinds but keeps their flags, so switching it on again restores the
		// same alarms.
		case ALARM_ENABLE:
			config.setNotiAlarmEnable(isChecked);
			
			if (isChecked) {
				if (config.isNotiAlarmNews()) {
					scheduleManager.scheduleNewsAlarms(this);
				}

				if (config.isNotiAlarmPann()) {
					scheduleManager.schedulePannAlarms(this);
				}
			} else {
				scheduleManager.cancelNewsAlarms(this);
				scheduleManager.cancelPannAlarms(this);
			}
			
			break;
		case ALARM_NEWS:
			// Changes only the news flag and news alarms; the master flag is not read here.
			config.setNotiAlarmNews(isChecked);

			if (isChecked) {
				scheduleManager.scheduleNewsAlarms(this);
			} else {
				scheduleManager.cancelNewsAlarms(this);
			}
			
			break;
		case ALARM_PANN:
			// Changes only the pann flag and pann alarms, the same way as the news case.
			config.setNotiAlarmPann(isChecked);
			
			if (isChecked) {
				scheduleManager.schedulePannAlarms(this);
			} else {
				scheduleManager.cancelPannAlarms(this);
			}
			
			break;
		}
	}
}
