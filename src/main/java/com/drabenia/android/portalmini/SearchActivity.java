/*
 * Hosts the search screen. onCreate reads the "from" and "newtab" extras, picks a SearchMode for
 * SearchBarHead, sets up and shows SearchLayer, and registers itself as the layer's state
 * listener. The stored source and the openedDirectly flag later decide, in onBackPressed and
 * getScreenWidthInches, whether the screen only finishes or also opens Portal through
 * getScreenWidth. onResume posts a ResumeRunnable 500 ms later while resumeHandled is false.
 */
package com.drabenia.android.portalmini;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.drabenia.android.common.log.ActionLogger;
import com.drabenia.android.portalmini.util.IntentExtras;
import com.drabenia.android.portalmini.util.Navigator;
import com.drabenia.android.portalmini.view.SearchBarHead;
import com.drabenia.android.portalmini.view.SearchCallback;
import com.drabenia.android.portalmini.view.SearchFinishListener;
import com.drabenia.android.portalmini.view.SearchLayer;
import com.drabenia.android.portalmini.view.SearchMode;

public class SearchActivity extends NateBaseActivity implements SearchCallback, SearchFinishListener {

	SearchLayer searchLayer = null;

	private SearchBarHead searchBarHead = null;

	private String fromSource = null;

	/**
	 * Set only when the intent had no "from" extra; with fromSource null it makes the back key
	 * simply finish.
	 */
	private boolean openedDirectly = false;
	boolean resumeHandled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchactivity);

		final LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);

		searchBarHead = (SearchBarHead) findViewById(R.id.searchBar);
		searchLayer = (SearchLayer) findViewById(R.id.searchLayer);

		Intent intent = getIntent();
		String from = intent.getStringExtra("from");

		fromSource = from;

		// Sources map to modes as follows: "RTKeywordRow" and "Setting" give DIRECT,
		// "searchWidget" gives WIDGET, any other non-null value gives DEFAULT, and a missing extra
		// gives DIRECT. Only Setting and the missing case log an action code.
		if (from != null) {
			if ("RTKeywordRow".equals(from)) {
				searchBarHead.setupViews(layout, SearchMode.DIRECT, this);
			} else if ("searchWidget".equals(from)) {
				searchBarHead.setupViews(layout, SearchMode.WIDGET, this);
			} else if ("Setting".equals(from)) {
				searchBarHead.setupViews(layout, SearchMode.DIRECT, this);
				ActionLogger.log(this, "ABS01");
			} else {
				searchBarHead.setupViews(layout, SearchMode.DEFAULT, this);
			}
		} else {
			searchBarHead.setupViews(layout, SearchMode.DIRECT, this);
			openedDirectly = true;
			ActionLogger.log(this, "ABS02");
		}

		String newtab = intent.getStringExtra("newtab");
		searchLayer.setNewTabMode(newtab);

		searchLayer.show2();

		searchLayer.setStateListener(this);

		// reset so that onResume posts the delayed task
		resumeHandled = false;
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 화면이 다시 보일때 호출됨...
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// onCreate resets the flag, so a fresh instance posts the delayed ResumeRunnable on its
		// first resume; while the flag stays false, each later resume posts another one.
		if (!resumeHandled) {
			handler.postDelayed(new ResumeRunnable(this), 500);
		}
	}

	/**
	 * On click event for back button.
	 */
	@Override
	public void onBackPressed() {
		// A source other than the keyword row reaches Portal only when
		// Navigator.shouldOpenPortal() agrees. The finish after it is then a second call, because
		// getScreenWidth already finishes.
		if (fromSource != null) {
			if ("RTKeywordRow".equals(fromSource)) {
				finish();
			} else {
				if (Navigator.shouldOpenPortal()) {
					getScreenWidth();
				}
				finish();
			}
		} else {
			if (openedDirectly) {
				finish();
			} else {
				getScreenWidth();
			}
		}
	}

	@Override
	public final void isContentsAlarmConfirmDue() {
	}

	/**
	 * Closes this screen and opens the portal.
	 */
	@Override
	public final void getScreenWidth() {
		// Finishing first and starting Portal with FLAG_ACTIVITY_CLEAR_TOP reuses a Portal already
		// in the task and clears the activities above it; TARGET_SEARCH is passed under
		// KEY_TARGET.
		finish();
		Intent intent = new Intent(SearchActivity.this, Portal.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(IntentExtras.KEY_TARGET, IntentExtras.TARGET_SEARCH);
		startActivity(intent);
	}

	@Override
	public final void getScreenWidthInches() {
		// Example: from "RTKeywordRow" the caller gets RESULT_OK; from "Setting" or "searchWidget"
		// Portal may open; every path then finishes.
		if ("RTKeywordRow".equals(fromSource)) {
			setResult(RESULT_OK);
		} else if ("Setting".equals(fromSource) || "searchWidget".equals(fromSource)) {
			if (Navigator.shouldOpenPortal()) {
				getScreenWidth(); // 포털로 이동
			}
		}

		finish();
	}

	@Override
	public final void getScreenHeight() {
		finish();
	}
}
