/*
 * Shows the open browser tabs held by the shared BrowserManager as a swipeable pager, with a title
 * line, a URL line and one dot per tab, and hands a result back to the caller when the user picks
 * a page, closes tabs or presses back. onCreate chooses the start page (the activated tab, or else
 * the last tab), fills in the title and URL, builds the dots and wires the pager inside
 * PagerContainer, which reports page selection to onPageSelected. mCurrentPosition tracks the page
 * whose dot is highlighted. onPageSelected, tryLogin and the close handler each read it and update
 * it together with the dots and the adapter count. Navigator's active flag is set at the end of
 * onCreate and cleared in onDestroy.
 */
package com.drabenia.android.portalmini.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.android.browser.BrowserManager;
import com.drabenia.android.common.log.ActionLogger;
import com.drabenia.android.portalmini.NateBaseActivity;
import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.SearchActivity;
import com.drabenia.android.portalmini.util.Navigator;
import com.drabenia.android.portalmini.view.NateBrowserWebView;

/**
 * 탭 목록 화면
 */ 
@SuppressWarnings("deprecation")
public class NavigationViewActivity extends NateBaseActivity implements View.OnClickListener, WidgetSettings, PageListener {

	private NavigationPagerAdapter	mAdapter			= null;
	private ViewPager				mPager				= null;
	private BrowserManager			mTabManager			= null;

	private TextView				mCloseButton		= null;
	private TextView				mTitleView			= null;
	private TextView				mUrlView			= null;
	private LinearLayout			mPageMarkContainer	= null;

	/**
	 * Index of the page whose dot is drawn as selected; it is read before being replaced so that
	 * the old dot can be reset.
	 */
	private int						mCurrentPosition	= 0;

	/**
	 * Same object as this activity; used as the context for action logging.
	 */
	private Context					mContext			= null;

	private View					mNewTabContainer	= null;
	private View					mCloseContainer		= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without a ready Navigator the screen closes before any layout is set, so none of the
		// fields below get assigned.
		if (Navigator.isReady() == false) {
			finish();
			return;
		}

		setContentView(R.layout.browser_navigation);

		mTabManager = BrowserManager.getInstance();

		mContext = this;

		((LinearLayout) findViewById(R.id.navi_new_tab)).setOnClickListener(this);
		mCloseButton = (TextView) findViewById(R.id.navi_close);
		mCloseButton.setOnClickListener(this);
		// The label depends on whether any tabs remain; see updateCloseButton.
		updateCloseButton();

		mNewTabContainer = findViewById(R.id.navi_new_tab_container);
		mCloseContainer = findViewById(R.id.navi_close_container);

		mNewTabContainer.setOnClickListener(this);
		mCloseContainer.setOnClickListener(this);

		/**
		 * 제목과 URL
		 */
		mTitleView = (TextView) findViewById(R.id.navi_title);
		mUrlView = (TextView) findViewById(R.id.navi_url);

		// Finds the first tab whose web view reports itself activated; isActivated is called
		// without a null check, so each index below the count must yield a web view.
		int toatlSize = mTabManager.getCount();
		NateBrowserWebView curentWebView = null;
		for (int index = 0; index < toatlSize; index++) {
			NateBrowserWebView temp = mTabManager.getWebView(index);
			if (temp.isActivated()) {
				curentWebView = temp;
				break;
			}
		}

		int selectedIndex = 0;
		if (curentWebView != null) {
			// If indexOf returns a negative value, the title and URL are cleared and that value is
			// kept as the start page for the dots and the pager.
			selectedIndex = mTabManager.indexOf(curentWebView);
			if (selectedIndex >= 0) {
				// TITLE
				String cleanedTitle = cleanTitle(curentWebView.getTitle());
				if (cleanedTitle != null) {
					mTitleView.setText(cleanedTitle);
				} else {
					mTitleView.setText(curentWebView.getTitle());
				}
				// URL
				String cleanedUrl = curentWebView.getUrl();
				if ("about:blank".equals(cleanedUrl)) {
					mUrlView.setText(null);
				} else if (cleanedUrl == null) {
					String newTitle = unwrapUrl(curentWebView.pageStartedUrl());
					if (newTitle != null) {
						mUrlView.setText(newTitle);
					} else {
						mUrlView.setText(curentWebView.pageStartedUrl());
					}
				} else {
					String newUrl = unwrapUrl(curentWebView.getUrl());
					if (newUrl != null) {
						mUrlView.setText(newUrl);
					} else {
						mUrlView.setText(curentWebView.getUrl());
					}
				}
			} else {
				mTitleView.setText(null);
				mUrlView.setText(null);
			}
		} else {
			// No tab is activated, so the last tab is shown with its raw title and URL, uncleaned;
			// for example, 3 tabs give start index 2.
			if (mTabManager.getCount() > 0) {
				selectedIndex = mTabManager.getCount() - 1;
				NateBrowserWebView temp = mTabManager.getWebView(selectedIndex);
				if (temp != null) {
					mTitleView.setText(temp.getTitle());
					String url = temp.getUrl();
					if ("about:blank".equals(url)) {
						mUrlView.setText(null);
					} else {
						mUrlView.setText(url);
					}
				}
			}
		}

		/**
		 * 페이지 표시
		 */
		mPageMarkContainer = (LinearLayout) findViewById(R.id.navi_page_mark);
		// Builds one dot per tab with 4-pixel side margins, drawing the dot at the start index
		// with the selected drawable.
		int pageSize = 0;
		pageSize = mTabManager != null ? mTabManager.getCount() : 0;

		for (int i = 0; i < pageSize; i++) {
			ImageView pageMark = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(4, 0, 4, 0);
			pageMark.setLayoutParams(lp);
			if (i == selectedIndex) {
				pageMark.setBackgroundResource(R.drawable.multi_browser_nav_selected);
			} else {
				pageMark.setBackgroundResource(R.drawable.multi_browser_nav_nor);
			}
			mPageMarkContainer.addView(pageMark);
		}
		// Must match the highlighted dot, because onPageSelected resets the dot at this index.
		mCurrentPosition = selectedIndex;

		// The container forwards page selection to this activity's onPageSelected.
		PagerContainer container = (PagerContainer) findViewById(R.id.pager_container);
		container.setPageListener(this);
		mAdapter = new NavigationPagerAdapter(this);
		mAdapter.setListener(this);

		mPager = container.getViewPager();

		mPager.a(mAdapter);
		mPager.b(3);
		mPager.c(20);

        mPager.a(true, new NavigationPageTransformer(this));
        mPager.a(selectedIndex);

		mAdapter.setCount(mTabManager.getCount());
		// Set only when creation completes; onDestroy clears it in every case, including after the
		// early finish.
		Navigator.setActive(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		Navigator.setActive(false);
		super.onDestroy();
	}

	/**
	 * 세팅
	 */
	private void initViews() {
		// Repeats the view setup of onCreate without the Navigator check or the active flag;
		// mTabManager must already be assigned, since the tab count is read from it directly.
		mContext = this;

		((LinearLayout) findViewById(R.id.navi_new_tab)).setOnClickListener(this);
		mCloseButton = (TextView) findViewById(R.id.navi_close);
		mCloseButton.setOnClickListener(this);
		updateCloseButton();

		mNewTabContainer = findViewById(R.id.navi_new_tab_container);
		mCloseContainer = findViewById(R.id.navi_close_container);
		
		mNewTabContainer.setOnClickListener(this);
		mCloseContainer.setOnClickListener(this);

		/**
		 * 제목과 URL
		 */
		mTitleView = (TextView) findViewById(R.id.navi_title);
		mUrlView = (TextView) findViewById(R.id.navi_url);

		int toatlSize = mTabManager.getCount();
		NateBrowserWebView curentWebView = null;
		for (int index = 0; index < toatlSize; index++) {
			NateBrowserWebView temp = mTabManager.getWebView(index);
			if (temp.isActivated()) {
				curentWebView = temp;
				break;
			}
		}

		int selectedIndex = 0;
		if (curentWebView != null) {
			selectedIndex = mTabManager.indexOf(curentWebView);
			if (selectedIndex >= 0) {
				// TITLE
				String cleanedTitle = cleanTitle(curentWebView.getTitle());
				if (cleanedTitle != null) {
					mTitleView.setText(cleanedTitle);
				} else {
					mTitleView.setText(curentWebView.getTitle());
				}
				// URL
				String cleanedUrl = curentWebView.getUrl();
				if ("about:blank".equals(cleanedUrl)) {
					mUrlView.setText(null);
				} else if (cleanedUrl == null) {
					String newTitle = unwrapUrl(curentWebView.pageStartedUrl());
					if (newTitle != null) {
						mUrlView.setText(newTitle);
					} else {
						mUrlView.setText(curentWebView.pageStartedUrl());
					}
				} else {
					String newUrl = unwrapUrl(curentWebView.getUrl());
					if (newUrl != null) {
						mUrlView.setText(newUrl);
					} else {
						mUrlView.setText(curentWebView.getUrl());
					}
				}
			} else {
				mTitleView.setText(null);
				mUrlView.setText(null);
			}
		} else {
			if (mTabManager.getCount() > 0) {
				selectedIndex = mTabManager.getCount() - 1;
				NateBrowserWebView temp = mTabManager.getWebView(selectedIndex);
				if (temp != null) {
					mTitleView.setText(temp.getTitle());
					String url = temp.getUrl();
					if ("about:blank".equals(url)) {
						mUrlView.setText(null);
					} else {
						mUrlView.setText(url);
					}
				}
			}
		}

		/**
		 * 페이지 표시
		 */
		mPageMarkContainer = (LinearLayout) findViewById(R.id.navi_page_mark);
		int pageSize = 0;
		pageSize = mTabManager != null ? mTabManager.getCount() : 0;

		for (int i = 0; i < pageSize; i++) {
			ImageView pageMark = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(4, 0, 4, 0);
			pageMark.setLayoutParams(lp);
			if (i == selectedIndex) {
				pageMark.setBackgroundResource(R.drawable.multi_browser_nav_selected);
			} else {
				pageMark.setBackgroundResource(R.drawable.multi_browser_nav_nor);
			}
			mPageMarkContainer.addView(pageMark);
		}
		mCurrentPosition = selectedIndex;

		PagerContainer container = (PagerContainer) findViewById(R.id.pager_container);
		container.setPageListener(this);
		mAdapter = new NavigationPagerAdapter(this);
		mAdapter.setListener(this);

		mPager = container.getViewPager();

		mPager.a(mAdapter);
		mPager.b(3);
		mPager.c(20);

        mPager.a(true, new NavigationPageTransformer(this));
        mPager.a(selectedIndex);

		mAdapter.setCount(mTabManager.getCount());
	}

	/**
	 * 페이지 표시 추가
	 * 
	 * @param selectedIndex
	 *            선택된 페이지
	 */
	private void addPageMarks(int selectedIndex) {
		// Appends one dot per current tab without removing existing ones, so every call adds a
		// full set; mPageMarkContainer must already be found.
		int pageSize = 0;
		pageSize = mTabManager != null ? mTabManager.getCount() : 0;

		for (int i = 0; i < pageSize; i++) {
			ImageView pageMark = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(4, 0, 4, 0);
			pageMark.setLayoutParams(lp);
			if (i == selectedIndex) {
				pageMark.setBackgroundResource(R.drawable.multi_browser_nav_selected);
			} else {
				pageMark.setBackgroundResource(R.drawable.multi_browser_nav_nor);
			}
			mPageMarkContainer.addView(pageMark);
		}
	}

	@Override
	public void onClick(View v) {
		// The button and its surrounding container trigger the same action, so a tap on either is
		// handled alike.
		switch (v.getId()) {
		/**
		 * 새창하기 버튼
		 */
		case R.id.navi_new_tab_container:
		case R.id.navi_new_tab:
			// Opens the search screen with extras asking for a new tab; this screen does not
			// finish here.
			Intent newTabIntent = new Intent(this, SearchActivity.class);
			newTabIntent.putExtra("from", "RTKeywordRow");			
			newTabIntent.putExtra("newtab", "add");
			startActivity(newTabIntent);
			ActionLogger.log(mContext, "BRW04");
			break;

		/**
		 * 닫기 버튼
		 */
		case R.id.navi_close:
		case R.id.navi_close_container:
			// The count is read before closing so that the dot removal below knows how many dots
			// existed.
			int itemCount = mTabManager.getCount();
			if (itemCount > 0) {
				// Below Lollipop the legacy close path is used; both paths first remove the Page
				// stored under this screen's id.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
					Page.removePage(Page.getPageId(this));
					mTabManager.closeTabLegacy();
				} else {
					Page.removePage(Page.getPageId(this));
					mTabManager.closeTab();
				}
			
				// After the refresh the adapter count is set to 0 and is not raised again in this
				// handler.
				mAdapter.refresh();
				mAdapter.setCount(0);

				updateCloseButton();

				mCurrentPosition = mPager.b();
				mTitleView.setText(null);
				mUrlView.setText(null);
				// 페이지 표시
				mPageMarkContainer.removeViews(1, itemCount - 1);
				if (mPageMarkContainer.getChildAt(mCurrentPosition) != null) {					
					mPageMarkContainer.getChildAt(mCurrentPosition).setBackgroundResource(R.drawable.multi_browser_nav_nor);
				} else {
					finishWithOk();
				}
				setMarkVisible(mCurrentPosition, false);
				ActionLogger.log(mContext, "BRW05");
			} else {
				finishWithOk();
				ActionLogger.log(mContext, "BRW06");
			}
			break;
		}
	}

	@Override
	public final void returnPageSelection(int position, String url) {
		// Returns the chosen position as an extra and the URL as the intent data; Uri.parse needs
		// a non-null url.
		Intent intent = new Intent();
		intent.putExtra("position", position);
		intent.setData(Uri.parse(url));
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back sets RESULT_OK before finishing, and the key is still passed on to the superclass.
		case KeyEvent.KEYCODE_BACK:
			finishWithOk();
			break;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void finishWithOk() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public final void isContentsAlarmConfirmDue() {
	}

	@Override
	public final void tryLogin(int position) {
		// Removes the web view at position, then brings the button, texts and dots in line with
		// what remains; mCurrentPosition is taken from the pager after the adapter refresh.
		NateBrowserWebView curentWebView = mTabManager.getWebView(position);
		mTabManager.removeWebView(curentWebView);
		mAdapter.refresh();

		updateCloseButton();

		mCurrentPosition = mPager.b();
		// The last tab is gone, so the texts are cleared and the current dot is unhighlighted but
		// not removed.
		if (mTabManager.getCount() <= 0) {
			// 제목과 URL
			mTitleView.setText(null);
			mUrlView.setText(null);

			// 페이지 표시
			if (mPageMarkContainer != null) {
				if (mPageMarkContainer.getChildAt(mCurrentPosition) != null) {
					mPageMarkContainer.getChildAt(mCurrentPosition).setBackgroundResource(R.drawable.multi_browser_nav_nor);
				}
			}
			setMarkVisible(mCurrentPosition, false);
		} else {
			// 타이틀과 URL변경
			showTitleAndUrl(mCurrentPosition);
			// 페이지 표시
			if (mPageMarkContainer != null) {
				if (mPageMarkContainer.getChildAt(mCurrentPosition) != null) {
					// Drops the dot of the removed tab and highlights whatever dot now sits at the
					// pager's index. For example, removing dot 1 of 3 with the pager at 1
					// highlights the former dot 2.
					mPageMarkContainer.removeViewAt(position);
					if (mPageMarkContainer != null) {
						if (mPageMarkContainer.getChildAt(mCurrentPosition) != null) {
							mPageMarkContainer.getChildAt(mCurrentPosition).setBackgroundResource(R.drawable.multi_browser_nav_selected);
						}
					}
				}
			}
		}

		// With no tabs left, setCount is skipped.
		if (mTabManager.getCount() > 0) {
			mAdapter.setCount(mTabManager.getCount());
		}
		ActionLogger.log(mContext, "BRW07");
	}

	/*
	 * 버튼상태 조정
	 */
	private void updateCloseButton() {
		// The null guards allow calls before the views or the manager are set; the label switches
		// between two string resources depending on whether any tab remains.
		if (mCloseButton != null && mTabManager != null) {
			if (mTabManager.getCount() > 0) {
				mCloseButton.setText(R.string.browser_navi_clear);
			} else {
				mCloseButton.setText(R.string.browser_navi_close);
			}
		}
	}

	/*
	 * 타이틀과 URL변경
	 */
	private void showTitleAndUrl(int position) {
		// Returns early if the views do not exist yet. Otherwise it applies the title and URL
		// rules of onCreate to the tab at position, and clears both lines when that tab has no web
		// view.
		if (mTitleView == null || mUrlView == null) {
			return;
		}
		if (mTabManager.getWebView(position) != null) {
			// 제목
			String cleanedTitle = cleanTitle(mTabManager.getWebView(position).getTitle());
			if (cleanedTitle != null) {
				mTitleView.setText(cleanedTitle);
			} else {
				mTitleView.setText(mTabManager.getWebView(position).getTitle());
			}
			// URL
			String cleanedUrl = mTabManager.getWebView(position).getUrl();
			if ("about:blank".equals(cleanedUrl)) {
				mUrlView.setText(null);
			} else if (cleanedUrl == null) {
				String newTitle = unwrapUrl(mTabManager.getWebView(position).pageStartedUrl());
				if (newTitle != null) {
					mUrlView.setText(newTitle);
				} else {
					mUrlView.setText(mTabManager.getWebView(position).pageStartedUrl());
				}
			} else {
				String newUrl = unwrapUrl(cleanedUrl);
				if (newUrl != null) {
					mUrlView.setText(newUrl);
				} else {
					mUrlView.setText(mTabManager.getWebView(position).getUrl());
				}
			}
		} else {
			mTitleView.setText(null);
			mUrlView.setText(null);
		}
	}

	private void setMarkVisible(int position, boolean visible) {
		// Shows or hides the pageView of the adapter item at position; a missing adapter or item
		// makes this a no-op.
		if (mAdapter == null)
			return;
		PageItem item = mAdapter.getItem(position);
		if (item == null) {
			return;
		}
		if (visible) {
			item.pageView.setVisibility(View.VISIBLE);
		} else {
			item.pageView.setVisibility(View.GONE);
		}
	}

	/**
	 * 스크롤이 끝났을 경우 표시
	 */
	@Override
	public final void onPageSelected(int position) {
		// With tabs present, moves the highlight from the dot at mCurrentPosition to the new one
		// and swaps the mark visibility. For example, going from 0 to 2 resets dot 0, selects dot
		// 2, hides item 0's mark and shows item 2's.
		if (mTabManager != null && mTabManager.getCount() > 0) {
			/**
			 * 제목과 URL 변경
			 */
			showTitleAndUrl(position);

			/**
			 * 페이지 표시
			 */
			if (mPageMarkContainer != null) {
				if (mPageMarkContainer.getChildAt(mCurrentPosition) != null) {
					mPageMarkContainer.getChildAt(mCurrentPosition).setBackgroundResource(R.drawable.multi_browser_nav_nor);
				}
				if (mPageMarkContainer.getChildAt(position) != null) {
					mPageMarkContainer.getChildAt(position).setBackgroundResource(R.drawable.multi_browser_nav_selected);
				}
			}
			setMarkVisible(mCurrentPosition, false);
			setMarkVisible(position, true);
		}

		// Updated even when no tabs exist, so the next selection resets the right dot.
		mCurrentPosition = position;
	}
	
	private static boolean isLoginUrl(String url){
		// True only for a non-null string of at least 10 characters that contains one of the two
		// login paths; isLogoutUrl below does the same with the logout paths.
		boolean isEquals = false;
		if(url != null && url.length() >= 10 
				&& (url.contains("sso.example/m/Login.sk") || url.contains("sso.example/Login.sk"))){
			isEquals = true;
		}
		return isEquals;
	}
	
	private static boolean isLogoutUrl(String url){
		boolean isEquals = false;
		if(url != null && url.length() >= 10 
				&& (url.contains("sso.example/logout.jsp") || url.contains("sso.example/rlogout.jsp"))){
			isEquals = true;
		}
		return isEquals;
	}
	
	private String cleanTitle(String cleanedTitle) {
		String resultTitle = null;
		if (cleanedTitle == null) {
			resultTitle = null;
		} else if (cleanedTitle.length() < 7) {
			resultTitle = cleanedTitle;
		} else {
			if (cleanedTitle == null) {
				resultTitle = null;
			} else if (isLoginUrl(cleanedTitle) || isLogoutUrl(cleanedTitle)) {
				String newTitle = NateBrowserWebView.afterTargetUrl(cleanedTitle);
				if (newTitle != null) {
					newTitle = newTitle.replace("http://", "");
					newTitle = newTitle.replace("https://", "");
					resultTitle = newTitle;
				} else {
					resultTitle = newTitle;
				}
			} else {
				resultTitle = cleanedTitle;
			}
		}
		return resultTitle;
	}

	private String unwrapUrl(String cleanedUrl) {
		// Works like cleanTitle but with no length floor and keeping the target's scheme; null in
		// gives null out, and callers then show the raw URL.
		String resultTitle = null;
		if (cleanedUrl == null) {
			resultTitle = null;
		} else {
			if (cleanedUrl == null) {
				resultTitle = null;
			} else if (isLoginUrl(cleanedUrl) || isLogoutUrl(cleanedUrl)) {
				String newTitle = NateBrowserWebView.afterTargetUrl(cleanedUrl);
				if (newTitle != null) {
					resultTitle = newTitle;
				} else {
					resultTitle = newTitle;
				}
			} else {
				resultTitle = cleanedUrl;
			}
		}
		return resultTitle;
	}
}
