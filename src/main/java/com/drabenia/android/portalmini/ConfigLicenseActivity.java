/*
 * Shows a static license screen built from the config_license_activity layout.
 */
package com.drabenia.android.portalmini;

import android.os.Bundle;

public class ConfigLicenseActivity extends NateBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_license_activity);
	}
}
