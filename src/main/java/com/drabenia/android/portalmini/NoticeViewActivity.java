/*
 * Shows one notice, identified by the NOTICE_ID intent extra. onCreate binds the title, text and
 * time views, hides the time, and starts a background thread running NoticeViewLoader. The
 * activity's handler is a NoticeViewHandler. attachContentWebView lets other classes replace the
 * plain text view with a WebView that opens no links.
 */
package com.drabenia.android.portalmini;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.common.log.ActionLogger;

import java.text.Format;
import java.text.SimpleDateFormat;

public class NoticeViewActivity extends NateBaseActivity {
	TextView titleView=null;
	TextView contentView=null;
	LinearLayout contentSection = null;
	RelativeLayout titleLayout=null;
	WebView contentWebView=null;
	TextView timeView=null;
	/**
	 * Empty by default and replaced in onCreate by the extra, which is null if the extra is
	 * missing.
	 */
	String noticeId="";
	Format dateFormat;
	private volatile Thread loadThread=null;
	Handler handler = new NoticeViewHandler(this);

	// 다른 클래스에서 private 메서드를 호출하기 위한 접근 메서드
	static void attachContentWebView(NoticeViewActivity activity) {
		activity.setupContentWebView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.notice_view_activity);
		noticeId=((Intent)this.getIntent()).getStringExtra("NOTICE_ID");
		contentSection = (LinearLayout)findViewById(R.id.contentSection);
		titleLayout=(RelativeLayout)findViewById(R.id.layoutNoticeTitle);
		titleView=(TextView)findViewById(R.id.txtNoticeViewTitle);
		contentView=(TextView)findViewById(R.id.txtNoticeViewCont);
		timeView = (TextView)findViewById(R.id.txtNoticeViewTime);
		// INVISIBLE keeps the view's space in the layout while hiding it.
		timeView.setVisibility(View.INVISIBLE);
        dateFormat = new SimpleDateFormat("yyyy/MM/dd a hh:mm");
		loadThread = new Thread(new NoticeViewLoader(this));
		loadThread.start();        

		ActionLogger.logCreate(this);
	}

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        ActionLogger.logNewIntent(this, intent);
    }
    

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
    
    private static void wrapTextToWidth(TextView view,String content){
    	String newContent="";
    	float requestedWidth = view.getWidth();
    	Paint textPaint = view.getPaint();
    	// Before layout the width is 0, and the view is left unchanged. Otherwise breakText gives
    	// how many characters fit in the width, each fitting piece is appended in order, and the
    	// last piece goes in whole once the remainder fits.
    	if(requestedWidth > 0){
	    	while(content.length() > 0){
	    		int end=textPaint.breakText(content, true, requestedWidth, null);
	    		if(content.length() <= end){
	    			newContent += content;
	    			break;
	    		}else{
	    			newContent+= content.substring(0, end);
	    		}
	    		content=content.substring(end);
	    	}
	    	view.setText(newContent);
    	}
    }

	private void setupContentWebView() {
		contentWebView = new WebView(this);
		contentWebView.setWebViewClient(new NoticeWebViewClient());
		LinearLayout.LayoutParams platformLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// setMargins takes pixels, so the side margins are 12 px regardless of screen density.
		platformLayout.setMargins(12,0,12,0);
		contentWebView.setLayoutParams(platformLayout);
		contentSection.addView(contentWebView);
		// The web view is added first, then the text view is removed, leaving only the web view in
		// contentSection.
		contentSection.removeView(contentView);
	}

	private class NoticeWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true tells the WebView that the URL was handled, so it never loads it.
			// Link taps in the notice therefore have no effect.
			return true;
		}
	}
    
}
