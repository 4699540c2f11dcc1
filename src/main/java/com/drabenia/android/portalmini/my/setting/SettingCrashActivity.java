/*
 * Turns crash reporting on and off from a single checkbox whose selected state mirrors the
 * CrashReportManager singleton. onCreate reads the manager's enabled flag into the checkbox. A
 * click on the row or the box flips the selection and enables or disables the manager to match.
 */
package com.drabenia.android.portalmini.my.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.drabenia.android.common.crash.CrashReportManager;
import com.drabenia.android.portalmini.R;

/**
 * @description 설정 > 크래시 리포트 설정
 * 
 */
public class SettingCrashActivity extends Activity implements android.view.View.OnClickListener {
	private ImageView	checkbox	= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.setting_crash);
		this.findViewById(R.id.setting_crash_layer).setOnClickListener(this);
		this.checkbox = (ImageView) this.findViewById(R.id.setting_crash_checkbox);
		this.checkbox.setOnClickListener(this);
		// With no manager instance the box starts selected, as if reporting were on.
		if (CrashReportManager.getInstance() != null ? CrashReportManager.getInstance().isEnabled() : true)
            checkbox.setSelected(true);
        else
            checkbox.setSelected(false);
	}

	private static void noOp() {
		return;
	}

	/**
	 * Repeats the wiring and initial read from onCreate; running it again brings the box back in
	 * line with the manager.
	 */
	private void bindViews() {
		this.findViewById(R.id.setting_crash_layer).setOnClickListener(this);
		this.checkbox = (ImageView) this.findViewById(R.id.setting_crash_checkbox);
		this.checkbox.setOnClickListener(this);
        if (CrashReportManager.getInstance() != null ? CrashReportManager.getInstance().isEnabled() : true) {
            checkbox.setSelected(true);
        } else {
            checkbox.setSelected(false);
        }
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_crash_layer:
		case R.id.setting_crash_checkbox:
			// The checkbox selection, not the manager, decides the branch; without a manager
			// instance only the view changes.
			if (this.checkbox.isSelected()) {
				this.checkbox.setSelected(false);
				if (CrashReportManager.getInstance() != null ? true : false)
                    CrashReportManager.getInstance().disable();
			} else {
				this.checkbox.setSelected(true);
				if (CrashReportManager.getInstance() != null ? true : false)
					CrashReportManager.getInstance().enable();
			}
			break;
		}
	}
	
	/**
	 * Flips the selection and the manager together, the same way onClick does.
	 */
	private void toggleCrashReport() {
		if (checkbox.isSelected()) {
			checkbox.setSelected(false);
			if (CrashReportManager.getInstance() != null ? true : false)
                CrashReportManager.getInstance().disable();
        } else {
            checkbox.setSelected(true);
            if (CrashReportManager.getInstance() != null ? true : false)
            	CrashReportManager.getInstance().enable();
        }
	}
}
