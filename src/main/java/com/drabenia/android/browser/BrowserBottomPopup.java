/*
 * A popup bar of browser actions whose child buttons are bound in initViews. Each tap is routed by
 * view id to the matching listener method and logged under an action code, and then a close
 * request goes to the same listener. The listener can be replaced at any time with setListener,
 * and every callback is skipped while it is null, though logging still happens.
 */
package com.drabenia.android.browser;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drabenia.android.common.log.ActionLogger;
import com.drabenia.android.portalmini.R;

public class BrowserBottomPopup extends LinearLayout implements View.OnClickListener {

	/**
	 * Receives both the per-button callbacks and onPopupClosed; when it is null, clicks are still
	 * logged but nothing is notified.
	 */
	public BrowserPopupListener listener = null;
	
	private RelativeLayout copyUrlButton;
	private RelativeLayout captureButton;
	private RelativeLayout historyButton;
	private RelativeLayout searchButton;
	private RelativeLayout addHomeButton;
	private RelativeLayout settingButton;
	private RelativeLayout bookmarkButton;
	private View searchDivider; 
	
	
	/**
	 * Static, so one value is shared by every instance of the popup in the process.
	 */
	public static boolean popupShowing = false;
	
	public BrowserBottomPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public BrowserBottomPopup(Context context) {
		super(context);
	}

	

	/**
	 * Looks up the buttons among this layout's own children, so it must run after they exist;
	 * calling it earlier leaves the fields null, and the setVisibility and setOnClickListener
	 * calls below then throw.
	 */
	public final void initViews() {
		copyUrlButton = (RelativeLayout)findViewById(R.id.browser_copy_url);
		captureButton = (RelativeLayout)findViewById(R.id.browser_capture);
		historyButton = (RelativeLayout)findViewById(R.id.browser_history);
		searchButton = (RelativeLayout)findViewById(R.id.browser_search);
		addHomeButton = (RelativeLayout)findViewById(R.id.browser_addhome);
		settingButton = (RelativeLayout)findViewById(R.id.browser_setting);
		bookmarkButton = (RelativeLayout)findViewById(R.id.browser_bookmark);
		searchDivider = findViewById(R.id.search_divider);
		
		// Search is hidden below API 16
		if (Build.VERSION.SDK_INT < 16) {
			// Only visibility changes here: the click listener is still attached below, but a GONE
			// view receives no taps.
			searchButton.setVisibility(View.GONE);
			searchDivider.setVisibility(View.GONE);
		}
		
		copyUrlButton.setOnClickListener(this);
		captureButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		addHomeButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		bookmarkButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A view id matched by no case skips the callback and the log entry but still reaches the
		// close request below.
		switch(v.getId()){
		case R.id.browser_copy_url:
			if (listener != null) {
				listener.onCopyUrl();
			}
			// Logging runs whether or not a listener is set, so the action is recorded even when
			// nothing handles it.
			ActionLogger.log(getContext(), "BRW18");
			break;
		case R.id.browser_capture:
			if (listener != null) {
				listener.onCapture();
			}
			ActionLogger.log(getContext(), "BRW19");
			break;
		case R.id.browser_bookmark:
			if (listener != null) {
				listener.onBookmark();
			}
			ActionLogger.log(getContext(), "NBRW12");
			break;
		case R.id.browser_history:
			if (listener != null) {
				listener.onHistory();
			}
			ActionLogger.log(getContext(), "BRW20");
			break;
		case R.id.browser_search:
			if (listener != null) {
				listener.onSearch();
			}
			ActionLogger.log(getContext(), "BRW21");			
			break;
		case R.id.browser_addhome:
			if (listener != null) {
				listener.onAddHome();
			}
			ActionLogger.log(getContext(), "BRW22");
			break;
		case R.id.browser_setting:
			if (listener != null) {
				listener.onSetting();
			}
			ActionLogger.log(getContext(), "BRW23");
			break;
		}
		
		// Any click closes the popup
		if (listener != null) {
			listener.onPopupClosed();
		}
	}

	public final void setListener(BrowserPopupListener listener) {
		this.listener = listener;
	}

}
