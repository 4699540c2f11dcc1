/*
 * Shows the Apache 2.0 license text, read from a raw resource with DisplayUtil.readRawText, in the
 * apache TextView.
 */
package com.drabenia.android.portalmini.my.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.drabenia.android.common.util.DisplayUtil;
import com.drabenia.android.portalmini.NateBaseActivity;
import com.drabenia.android.portalmini.R;

public class SettingLicenseInfoActivity extends NateBaseActivity  {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.setting_license_info);

		final String detailContents = DisplayUtil.readRawText(this, R.raw.license_apache20);
		// Null or empty text leaves the TextView with the content set by the layout.
		if (detailContents != null && !"".equals(detailContents)) {
			((TextView) findViewById(R.id.apache)).setText(detailContents);
		}
	}

	/**
	 * Same read and null-or-empty guard as onCreate; it needs setContentView to have run so the
	 * TextView exists.
	 */
	private void loadLicenseText() {
		final String detailContents = DisplayUtil.readRawText(this, R.raw.license_apache20);
		if (detailContents != null && !"".equals(detailContents)) {
			((TextView) findViewById(R.id.apache)).setText(detailContents);
		}
	}
}
