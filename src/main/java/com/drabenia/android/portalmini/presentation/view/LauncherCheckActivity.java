/*
 * Short-lived entry activity that forwards the launch to Portal and then finishes. An ACTION_VIEW
 * intent is reused, retargeted at Portal and tagged with the VIEW launch type, so its data and
 * extras travel along. A missing intent, a missing action, ACTION_MAIN or any other action goes
 * through startHome instead. routeLaunchIntent expresses the same routing as onCreate, one step at
 * a time.
 */
package com.drabenia.android.portalmini.presentation.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.util.IntentExtras;

/**
 * 실행 인텐트의 액션에 따라 다음 화면으로 분기하는 액티비티.
 */
public class LauncherCheckActivity  extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher_check_activity);
		
		Intent launchIntent = this.getIntent();
		String action = null;
		if (launchIntent != null) {
			action = launchIntent.getAction();
			if (action != null) {
        		// Actions other than MAIN and VIEW fall through to startHome below, as do a null
        		// intent and a null action.
        		if (!action.equals(Intent.ACTION_MAIN)) {
        			if (action.equals(Intent.ACTION_VIEW)) {
        				launchIntent.putExtra(IntentExtras.EXTRA_LAUNCH_TYPE, IntentExtras.LAUNCH_TYPE_VIEW);
        				// setClass changes only the target component, so the original action, data
        				// and extras reach Portal.
        				startActivity(launchIntent.setClass(this, Portal.class));
        				finish();
        				return ;
        			}
        		}
        	}
		}
		
		startHome();
		finish();
	}
	

	private void routeLaunchIntent() {
		String action = null;
		Intent launchIntent = this.getIntent();
		if (launchIntent == null) {
			startHome();
			finish();
			return ;
		}
		
		action = launchIntent.getAction();
		if (action == null) {
			startHome();
			finish();
			return;
		}
		
		if (action.equals(Intent.ACTION_MAIN)) {
			startHome();
			finish();
			return ;
		}
		
		if (action.equals(Intent.ACTION_VIEW)) {
			launchIntent.putExtra(IntentExtras.EXTRA_LAUNCH_TYPE, IntentExtras.LAUNCH_TYPE_VIEW);
			startActivity(launchIntent.setClass(this, Portal.class));
			finish();
		} else {
			startHome();
			finish();
		}		
	}
	
	/**
	 * The home is the main screen; an instance already in the task is brought forward.
	 */
	private void startHome() {
		startActivity(new Intent(this, Portal.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
}
