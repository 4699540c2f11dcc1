/*
 * A LinearLayout that inflates the browser's bottom bar and holds seven image buttons for back,
 * forward, home, menu, refresh, history and share. Construction sets the starting state: refresh
 * and menu disabled, back enabled and forward shown as unavailable. Click handlers exist only
 * after setListener, which wires each button to a small listener class built with this bar and
 * stores the BottomBarListener they share. Callers then update state through
 * setRefreshAndMenuEnabled and setForwardState.
 */
package com.drabenia.android.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabenia.android.portalmini.R;

public class BrowserBottomBar  extends LinearLayout
{		
	private ImageView backButton;
	private ImageView forwardButton;
	private ImageView homeButton;
	private ImageView menuButton;
	private ImageView refreshButton;
	private ImageView historyButton;
	private ImageView shareButton;
	
	/**
	 * Package-private so the click listener classes can reach it.
	 */
	BottomBarListener listener = null;
	
	public BrowserBottomBar(Context context) {
		super(context);
		initViews();
	}
	
	public BrowserBottomBar(Context context, AttributeSet attr) {
		super(context, attr);
		initViews();	
	}
	
	@SuppressLint("NewApi")
	public BrowserBottomBar(Context context, AttributeSet attr, int id) {
		super(context, attr, id);
		initViews();	
	}
	
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View bottomBarView = inflater.inflate(R.layout.browser_bottom, this);
		
		backButton = (ImageView) bottomBarView.findViewById(R.id.browser_btn_back);
		forwardButton = (ImageView) bottomBarView.findViewById(R.id.browser_btn_forward);
		homeButton = (ImageView) bottomBarView.findViewById(R.id.browser_btn_home);
		menuButton = (ImageView) bottomBarView.findViewById(R.id.browser_btn_menu);
		historyButton = (ImageView) bottomBarView.findViewById(R.id.browser_btn_history);
		shareButton = (ImageView) bottomBarView.findViewById(R.id.browser_btn_share);
		refreshButton = (ImageView) bottomBarView.findViewById(R.id.browser_btn_refresh);
		
		// Refresh and menu stay disabled until setRefreshAndMenuEnabled(true) is called.
		this.setRefreshAndMenuEnabled( false );
		
		backButton.setImageResource( R.drawable.browser_goback_btn );
		backButton.setEnabled( true );
		setForwardState( false );
	}
	
	
	
	public final void setListener(BottomBarListener listener ) {
		this.listener = listener; 
		
		// Until this runs, button clicks do nothing; each call replaces the previous listeners.
		backButton.setOnClickListener(new BackClickListener(this));
		forwardButton.setOnClickListener(new ForwardClickListener(this));
		homeButton.setOnClickListener(new HomeClickListener(this));
		historyButton.setOnClickListener(new HistoryClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));	
		menuButton.setOnClickListener(new MenuClickListener(this));
		refreshButton.setOnClickListener(new RefreshClickListener(this));
	}
	
	
	
	
	
	
	public final void setRefreshAndMenuEnabled(boolean s) {
		refreshButton.setEnabled(s);
		menuButton.setEnabled(s);
	}

	
	private void resetBackButton( boolean canGoBack ) {
		// Leaves back enabled with its normal icon for either value of canGoBack.
		backButton.setImageResource( R.drawable.browser_goback_btn );
		backButton.setEnabled( true );

	}

	
	public final void setForwardState(boolean canGoForward) {
		
		// Icon and enabled state change together: true shows the active icon and enables the
		// button, false shows the dimmed icon and disables it.
		if ( canGoForward ) {
			forwardButton.setImageResource( R.drawable.browser_goforward_btn );
		} else {
			forwardButton.setImageResource( R.drawable.bottomicon_02_n );
		}
		
		forwardButton.setEnabled( canGoForward );
		
	}

}
