/*
 * A FrameLayout that inflates the browser header into itself and drives the URL field, a throttled
 * progress bar, the clear, reload and stop buttons, a favicon and a navigation counter. Clear,
 * focus and text-watcher listeners are attached during construction, while stop, reload, editor,
 * key and navigation handlers are attached only by setListener. showLoading and showLoaded switch
 * the controls between loading and idle states, with focus choosing whether clear or reload shows
 * when idle. Several package-private fields exist so the separate listener and holder classes, all
 * built with this bar, can reach its state.
 */
package com.drabenia.android.browser;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabenia.android.portalmini.R;

public class BrowserAddressBar extends FrameLayout {


	// Listener
	AddressBarListener listener = null;
	/**
	 * -1 means no progress has been shown for the current load.
	 */
	int lastProgress = -1;

	/**
	 * False at construction, so initViews hides the favicon.
	 */
	private boolean showFavicon = false;
	private Context context = null;

	// 뷰들
	public EditText urlText = null;
	private ProgressHolder2 progressHolder = null;
	ImageView clearButton = null;
	ImageView reloadButton = null;
	private ImageView stopButton = null;
	private ImageView faviconView = null;
	private FrameLayout naviButtonLayout = null;
	private TextView naviCountView = null;

	/**
	 * Read by showLoaded: true shows the clear button, false the reload button.
	 */
	boolean focused = false;

	private int naviCount = 0;

	/**
	 * URL 포커스 리스너
	 */
	private OnFocusChangeListener focusListener = new FocusChangeListener(this);

	String currentUrl = null;

	/**
	 * 생성자
	 */
	public BrowserAddressBar(Context context) {
		super(context);
		this.context = context;
		this.initViews();
	}

	public BrowserAddressBar(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		this.initViews();
	}

	public BrowserAddressBar(Context context, AttributeSet attr, int id) {
		super(context, attr, id);
		this.context = context;
		this.initViews();
	}

	/**
	 * 뷰들을 초기화하며, 이벤트 등록
	 */
	private void initViews() {

		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout, so the lookups below find its children.
		View addressBarView = inflater.inflate(R.layout.browser_header, this);

		urlText = (EditText) addressBarView.findViewById(R.id.urlText);

		// The holder is built with this bar and given the progress bar; setProgress reaches both
		// through it.
		progressHolder = new ProgressHolder2(this);
		progressHolder.progressBar = (ProgressBar) addressBarView.findViewById(R.id.smallProgressBar);
		clearButton = (ImageView) addressBarView.findViewById(R.id.clearButton);
		reloadButton = (ImageView) addressBarView.findViewById(R.id.reloadButton);
		stopButton = (ImageView) addressBarView.findViewById(R.id.stopButton);
		faviconView = (ImageView) addressBarView.findViewById(R.id.favicon);
		naviButtonLayout = (FrameLayout) addressBarView.findViewById(R.id.navi_btn_layout);
		naviCountView = (TextView) addressBarView.findViewById(R.id.navi_count);

		clearButton.setOnClickListener(new ClearButtonListener(this));
		urlText.setOnFocusChangeListener(focusListener);
		urlText.addTextChangedListener(textWatcher);

		
		// 파비콘 적용 여부
		if (showFavicon) {
			faviconView.setVisibility(View.VISIBLE);
		} else {
			faviconView.setVisibility(View.GONE);
		}

		progressHolder.progressBar.setProgress(0);
	}

	@SuppressWarnings("unused")
	private void loadFonts() {

		AssetManager am = this.context.getAssets();
		if (am == null) {
			return;
		}

		Typeface tf;
		try {
			tf = Typeface.createFromAsset(am, "fonts/DroidSans.ttf");
			if (tf == null) {
				return;
			}
		} catch (Exception e) {
			return;
		}

		this.urlText.setTypeface(tf);
		this.naviCountView.setTypeface(tf);

	}

	/**
	 * 버튼들 클릭시 넘겨줄 리스너 등록
	 * 
	 * @param listener
	 *            AddressBarListener
	 */
	public final void setListener( AddressBarListener listener ) {
		// Handlers for stop, reload, editor actions, keys and the navigation button exist only
		// after this call; calling it again replaces them.
		this.listener = listener;

		stopButton.setOnClickListener(new StopButtonListener(this));
		reloadButton.setOnClickListener(new ReloadButtonListener(this));
		urlText.setOnEditorActionListener(new EditorActionListener(this));
		urlText.setOnKeyListener(new UrlKeyListener(this));

		naviButtonLayout.setOnClickListener(new NaviButtonListener(this));
	}

	/**
	 * 주소창 URL 텍스트 셋팅
	 */
	public final void setUrlText(String text) {
		urlText.setText(text);
	}

	
	public static void noOp() {
	}

	private int getLastProgress() {
		return lastProgress;
	}

	private void setUrlEnabled(boolean b) {
		urlText.setEnabled(b);
	}

	private void setReloadVisibility(int visibility) {
		reloadButton.setVisibility(visibility);
	}

	private void setStopVisibility(int visibility) {
		stopButton.setVisibility(visibility);
	}

	public final void setProgress(int progress) {
		// A value is shown only at 100 or when it is more than 10 above the last shown. From -1, 5
		// is skipped (6), 15 is shown (16), 24 is skipped (9), and 100 is shown.
		if (progress == 100 || progress - lastProgress > 10) {
			lastProgress = progress;
			ProgressHolder2 holder = this.progressHolder;
			if (holder.progressBar.getVisibility() != View.VISIBLE) {
				holder.progressBar.setVisibility(View.VISIBLE);
			}
			holder.progressBar.setProgress(holder.addressBar.lastProgress);
			// On 100 the state resets to -1, the bar hides and onLoadFinished fires; exceptions
			// from the listener are swallowed.
			try {
				// 로딩 완료시 프로그레스바를 감추고 리스너에 알린다
				if (holder.addressBar.lastProgress == 100) {
					holder.addressBar.lastProgress = -1;
					holder.progressBar.setVisibility(View.GONE);
					if (holder.addressBar.listener != null) {
						holder.addressBar.listener.onLoadFinished();
					}
				}
			} catch (Exception e) {
			}
		}

	}

	public final void resetProgress(int progress) {
		// Hides the bar and clears the throttle, so the next load shows its first value above 9 or
		// 100.
		lastProgress = -1;
		progressHolder.progressBar.setVisibility(View.GONE);
	}

	public final void setNaviCount(int count) {
		naviCount = count;
		this.naviCountView.setText(Integer.toString(count));
	}

	public final int getNaviCount() {
		return naviCount;
	}

	/**
	 * While loading, neither reload nor clear is visible.
	 */
	public final void showLoading() {
		urlText.setEnabled(false);
		stopButton.setVisibility(View.VISIBLE);

		reloadButton.setVisibility(View.GONE);
		clearButton.setVisibility(View.GONE);
	}

	public final void showLoaded() {
		urlText.setEnabled(true);
		stopButton.setVisibility(View.GONE);

		if (focused) {
			showReloadButton(false);
		} else {
			showReloadButton(true);
		}
	}

	private void showReloadButton(boolean s) {
		if (s) {
			reloadButton.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.GONE);
		} else {
			reloadButton.setVisibility(View.GONE);
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	private TextWatcher textWatcher = new UrlTextWatcher(this);
	
	
}
