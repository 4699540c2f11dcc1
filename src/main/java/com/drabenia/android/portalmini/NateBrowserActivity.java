/*
 * Acts as a pass-through activity that reads the data URI of its launching intent, hands a
 * non-empty one to Portal in the "gourl" extra tagged with the browser launch type, and then
 * finishes itself.
 */
package com.drabenia.android.portalmini;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.drabenia.android.portalmini.presentation.view.Portal;
import com.drabenia.android.portalmini.util.IntentExtras;

public class NateBrowserActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		if (intent != null)
		{
			String url = null;
			Uri uri = intent.getData();
			// A missing or empty URI leaves url null, so nothing is started and the activity just
			// closes.
			if (uri != null && !uri.toString().equals(""))
			{
				url = uri.toString();
			}

			if (url != null)
			{
				Intent intentPortal = new Intent(this, Portal.class);
				// With CLEAR_TOP, an existing Portal instance in the task has the activities above
				// it removed before it receives the intent.
				intentPortal.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentPortal.putExtra(IntentExtras.KEY_LAUNCH_TYPE, IntentExtras.LAUNCH_TYPE_BROWSER);
				intentPortal.putExtra("gourl", url);
				startActivity(intentPortal);
			}
		}

		// Runs whether or not a URL was forwarded, so this activity does not stay in the task.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Performs the same forwarding as onCreate for the given intent but does not call finish.
	 */
	private void handleIntent(Intent intent)
	{
		if (intent != null)
		{
			String url = null;
			Uri uri = intent.getData();
			if (uri != null && !uri.toString().equals(""))
			{
				url = uri.toString();
			}

			if (url != null)
			{
				Intent intentPortal = new Intent(this, Portal.class);
				intentPortal.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentPortal.putExtra(IntentExtras.KEY_LAUNCH_TYPE, IntentExtras.LAUNCH_TYPE_BROWSER);
				intentPortal.putExtra("gourl", url);
				startActivity(intentPortal);
			}
		}
	}
}
