package com.drabenia.android.portalmini.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.drabenia.android.portalmini.R;

class HomeWebView$2 extends WebChromeClient {

	final HomeWebView webView;

	HomeWebView$2 (HomeWebView view) {
		super();
		webView = view;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		webView.portalActivity.tryLogin(newProgress);
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		HomeWebView newWebView = new HomeWebView(webView.getContext());
		WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		transport.setWebView(newWebView);
		resultMsg.sendToTarget();
		return true;
	}
	/**
	 * 내부적으로 사용한다.
	 * @param view
	 * @param requestedOrientation 화면 orientation
	 * @param callback
	 */
	@Override
	public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
		if (webView.videoView != null) {
			callback.onCustomViewHidden();
			return;
		}

		// Store the view, it will be used later
		webView.originOrientation = webView.portalActivity.getRequestedOrientation();
		FrameLayout decorView = (FrameLayout) webView.portalActivity.getWindow().getDecorView();
		webView.videoViewContainer = new FullscreenContainer(webView.portalActivity);
		webView.videoViewContainer.addView(view, HomeWebView.COVER_SCREEN_PARAMS);
		decorView.addView(webView.videoViewContainer, HomeWebView.COVER_SCREEN_PARAMS);
		webView.videoView = view;
		webView.setFullscreen(true);
		// Store the callback to call it when you close the video
		webView.videoViewCallback = callback;
		// change orientation
		webView.portalActivity.setRequestedOrientation(requestedOrientation);
	}

	/**
	 * 내부적으로 사용한다.
	 * @param view
	 * @param callback
	 */
	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		onShowCustomView(view, webView.portalActivity.getRequestedOrientation(), callback);
	}

	/**
	 * 내부적으로 캔슬할 때 사용한다. self로 부터 호출된다.
	 */
	@Override
	public void onHideCustomView() {
		if (webView.videoView == null) {
			return;
		}
		// 풀스크린 모드 해제
		webView.setFullscreen(false);
		// Hide the custom view.
		FrameLayout decorView = (FrameLayout) webView.portalActivity.getWindow().getDecorView();
		decorView.removeView(webView.videoViewContainer);
		webView.videoViewContainer = null;
		webView.videoView = null;
		webView.videoViewCallback.onCustomViewHidden();
		// set originOrientation
		webView.portalActivity.setRequestedOrientation(webView.originOrientation);
	}

	/**
	 * 비디오 플레이 시작할 때 시작태그 IMG 디펄드용
	 */
	private Bitmap defaultVideoPoster;
	@Override
	public Bitmap getDefaultVideoPoster() {
		if (defaultVideoPoster == null) {
			defaultVideoPoster = BitmapFactory.decodeResource(webView.getResources(), R.drawable.default_video_poster);
		}
		return defaultVideoPoster;
	}

	/**
	 * 비디오 플레이 시작할 때 중앙의 프로그레스 Progress
	 */
	private View videoLoadingView;
	@Override
	public View getVideoLoadingProgressView() {
		if (videoLoadingView == null) {
			videoLoadingView = LayoutInflater.from(webView.portalActivity).inflate(R.layout.browser_video_loading_progress,null);
		}
		return videoLoadingView;
	}
}
