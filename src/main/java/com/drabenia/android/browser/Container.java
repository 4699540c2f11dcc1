/*
 * Hides and reveals the browser address bar by scrolling the whole container vertically as the
 * user drags the page, and draws a pull-to-refresh icon in a wrapping frame layout. Every touch
 * passes first through dispatchTouchEvent, which records the finger position and may consume a
 * move before the web view sees it. calculateScroll classifies each drag as horizontal or
 * vertical, and processScrollDown or processScrollUp then moves the container by up to the address
 * bar's measured height. On finger up, finishScroll snaps a half-hidden bar to fully shown or
 * fully hidden. The gesture callbacks report this shared touch state back through the
 * GestureDetector that is handed to the BaseWebView.
 */
package com.drabenia.android.browser;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.drabenia.android.common.util.DisplayUtil;
import com.drabenia.android.portalmini.Portal;
import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.view.HomeWebView;

public class Container extends LinearLayout implements GestureDetector.OnGestureListener {
	public static int _LinearLayout	= 0;
	public static int _FrameLayout	= 1;
	
	BrowserAddressBar mBrowserAddrBar	= null;
	WebView mWebView					= null;	
	Context mContext					= null;
	private LayoutInflater mInflater;
	private Container mContainer 	= null;
	
	private float mTouchX 			= -1;
	private float mTouchY			= -1;
	private float mLastTouchX		= -1;
	private float mLastTouchY		= -1;
	
	int CONTAINER_HEIGHT_BEFORE_CALCULATE = -1;
	int CONTAINER_HEIGHT_AFTER_CALCULATE = -1;
	boolean mAlwaysUpdate	= true;
	
	private Handler	mHandler = new Handler();

	int _Layout = 0;
	boolean mForceUpdate  = false;
	
	private GestureDetector mGD = null;
	private BaseWebView mBaseWebview = null;
	
	private boolean mScrolling = false;
	private float xDistance = 0;
	private float yDistance = 0;
	private float actionDownX = 0;
	private float actionDownY = 0;
	private boolean mMoveClickHandling = false;
	private int mScrollType = ScrollType.NONE;
	private int mDirection = Direction.NONE;
	private int mBeforeDirection = Direction.NONE;
	private boolean mChangeDirection = false;
	/**
	 * Scaled touch slop read in _initialize; it stays -1 until then.
	 */
	private int mSlop = -1;
	
	private ContainerWrapFrameLayout mRefreshContainer = null; 
	
	private final int REFRESH_MIN = 5;
	private final int REFRESH_MAX = 300;
	private final int WIDTH = 128;
	private final int HEIGHT = 128;
	
	FrameLayout mRefresh;
	private ImageView mLoadingEnable		= null;
	private ImageView mLoadingDisable	= null;
	
	private boolean mUIRefreshModePrepare = false;
	boolean mUIRefreshMode = false;
	int mTotalMoving = 0;
	private float mDeltaY = 0;
	private boolean mNeedRefresh = false;
	private final int time_update = 800;
	private final int time_no_update = 300;
	private final int refresh_rotate = 720;
	private boolean ENABLE_PULL_TO_REFRESH_ICON = false;
	boolean mInitialized = false;
	Portal mActivity = null;
	private boolean mDragView = false;

	
	public Container(Context context) {
		super(context);
		initView(context);
	}
	
	public Container(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public Container(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private ViewTreeObserver observer;
	
	private void initView(Context context) {
		this.mContext = context;
		
		observer = this.getViewTreeObserver();
		observer.addOnScrollChangedListener(onScrollChangedListener);
	}
	
	/**
	 * The activity, layout mode and floating progress bar must be set before _initialize, which
	 * needs the web view to be a BaseWebView.
	 */
	public void initialize(Portal activity, BrowserAddressBar addressBar, WebView webView, int layout, boolean forceUpdate, ContainerWrapFrameLayout container_wrap, ProgressBar floatingProgressBar) {
		this._Layout = layout;
		this.mForceUpdate = forceUpdate;
		this.mfloatingProgressBar = floatingProgressBar;
		this.mActivity = activity;
		_initialize(addressBar, webView, container_wrap);
	}
	
	/**
	 * Defaults to linear layout mode without forced update and leaves mActivity null.
	 */
	public void initialize(BrowserAddressBar addressBar, WebView webView, ContainerWrapFrameLayout container_wrap, ProgressBar floatingProgressBar) {
		this._Layout = _LinearLayout;
		this.mForceUpdate = false;
		this.mfloatingProgressBar = floatingProgressBar;
		_initialize(addressBar, webView, container_wrap);
	}
	
	/**
	 * The cast throws ClassCastException unless the web view is a BaseWebView. The refresh icon is
	 * added to the wrapper at 128 by 128 px and stays GONE until a pull starts. The height
	 * calculation task is posted after 500 ms only while both height fields still hold -1.
	 */
	private void _initialize(BrowserAddressBar addressBar, WebView webView, ContainerWrapFrameLayout container_wrap) {
		this.mContainer = this;
		this.mWebView = webView;
		this.mBaseWebview = (BaseWebView)webView;
		this.mBrowserAddrBar = addressBar;
		this.mGD = new GestureDetector(mContext, this);
		
		this.mBaseWebview.setGestureDetector(mGD, this);
		
		mRefreshContainer = container_wrap;
		
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRefresh = (FrameLayout)mInflater.inflate(R.layout.pull_to_refresh_icon, null);
		mLoadingEnable = (ImageView)mRefresh.findViewById(R.id.refresh_enable);
		mLoadingDisable = (ImageView)mRefresh.findViewById(R.id.refresh_disable);
		mSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
		if (mRefresh != null) {
			mRefreshContainer.removeView(mRefresh);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(WIDTH, HEIGHT);
			mRefreshContainer.addView(mRefresh, params);
			mRefresh.setVisibility(View.GONE);
		}
		setImage(false);
		
		if (CONTAINER_HEIGHT_BEFORE_CALCULATE < 0 && CONTAINER_HEIGHT_AFTER_CALCULATE < 0) {
			mHandler.postDelayed(new InitialCalculateTask(this), 500);
		}
	}

	/**
	 * Waits 600 ms before the first initialization and 300 ms after it, then posts the resume
	 * task.
	 */
	public void updateResume() {
		int duration = 0;
		if (!mInitialized) {
			duration = 600;
			
		} else {
			duration = time_no_update;
		}
		mHandler.postDelayed(new ResumeUpdateTask(this), duration);
	}
	
	public void updateRotate(boolean forceUpdate) {
		int duration = 0;
		if (!mInitialized) {
			duration = 600;
		} else {
			duration = time_no_update;
		}
		mHandler.postDelayed(new RotateUpdateTask(this), duration);
	}
	
	public void updateScreenChange() {
		updateRotate(false);
	}
	
	/**
	 * Height available to the content. In linear mode 44 dp is subtracted unless the view is being
	 * dragged; for example, a 1000 px wrapper at 3x density gives 1000 - 132 = 868.
	 */
	final int getHeightContainer(int layout) {
		if (layout == _FrameLayout) {
			return mRefreshContainer.getMeasuredHeight();
			
		} else if (layout == _LinearLayout) {
			if (mContext == null) {
				return mRefreshContainer.getMeasuredHeight();
			} else {
				int offset = (int) DisplayUtil.dpToPx(mContext, 44);
				if (mDragView) {
					offset = 0;
				}
				return mRefreshContainer.getMeasuredHeight() - offset;
			}
			
		} else {
			return mRefreshContainer.getMeasuredHeight();
		}
	}
	
	private void setImage(boolean enable) {
		if (enable) {
			mLoadingEnable.setVisibility(View.VISIBLE);
			mLoadingDisable.setVisibility(View.GONE);
			
		} else {
			mLoadingEnable.setVisibility(View.GONE);
			mLoadingDisable.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mTouchY  = ev.getY();
		mTouchX  = ev.getX();
		
		boolean result = false;

		if (blockScroll()) {
			return super.dispatchTouchEvent(ev);
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stores the down point that later slop and direction tests measure against. It also
			// clears the per-gesture flags and decides whether this gesture may start a
			// pull-to-refresh.
			resetValueTouchDown();
			prepareUIRefresh();
			mUIRefreshModePrepare = isRefreshMode();
			break;
		
		case MotionEvent.ACTION_MOVE:
		{
			// Positive delta means the finger moved up since the last recorded point.
			float delta = mLastTouchY - mTouchY;
			mDeltaY = mTouchY - actionDownY;
			// ignore movements within the touch slop
			if (mSlop >= Math.abs(mDeltaY)) {
				break;
			}
			
			if (!mUIRefreshMode) {
				// A consumed move returns true without calling super, so the web view never sees
				// it.
				if (calculateScroll(delta)) {
					mLastTouchY = mTouchY;
					mLastTouchX = mTouchX;
					return true;
				}
			}
			
			if (ENABLE_PULL_TO_REFRESH_ICON) {
				// When the refresh UI takes the move, the last position is not updated. The next
				// delta is therefore measured from the point where refresh began and grows with
				// the whole pull.
				if (processUIRefresh(delta)) {
					break;
				}
			}
			
			mLastTouchY = mTouchY;
			mLastTouchX = mTouchX;
			break;
		}
		
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mUIRefreshMode) {
				// An unfinished pull-to-refresh is animated to its end before the state is cleared
				// and finishScroll snaps the address bar.
				finishUIRefresh();
			}
			resetValueTouchUp();
			break;
		}
		
		result = super.dispatchTouchEvent(ev);
		return result;
	}
	
	private void resetValueTouchDown() {
		mLastTouchY = mTouchY;
		mLastTouchX = mTouchX;
		actionDownX = mTouchX;
		actionDownY = mTouchY;
		mScrollType = ScrollType.NONE;
		mMoveClickHandling = false;
		mDirection = Direction.NONE;
		mBeforeDirection = Direction.NONE;
		mChangeDirection = false;
		mUIRefreshMode = false;
		mDeltaY = 0;
	}
		
	private void resetValueTouchUp() {
		mTouchY = 0;
		mLastTouchY = 0;
		mTouchX = 0;
		mLastTouchX = 0;
		actionDownX = 0;
		actionDownY = 0;
		yDistance = 0;
		xDistance = 0;
		mScrolling = false;
		mScrollType = ScrollType.NONE;
		mDirection = Direction.NONE;
		mChangeDirection = false;
		mDeltaY = 0;
		mUIRefreshModePrepare = false;
		
		finishScroll();
	}
				
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			onScrollChangedListener.onScrollChanged();
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	private final ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ScrollChangedHandler(this);
	
	/**
	 * Only the two known layout modes set a height; any other mode leaves the layout params
	 * unchanged.
	 */
	final void setContainerHeight(int height) {
		if (_Layout == _LinearLayout) {
			this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
			
		} else if (_Layout == _FrameLayout) {
			this.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
		}
	}
	
	final void scrollTo(float y) {
		scrollTo(0, (int) y);
	}
	
	final void scrollBy(float y) {
		scrollBy(0, (int) y);
	}
	
	/**
	 * Sets direction from the sign of delta and flags any reversal within the gesture. The drag is
	 * classified only while its type is NONE or UNDECIDED. An undecided drag is consumed, a
	 * horizontal one passes to the children, and a vertical one goes to the up or down handler.
	 */
	private boolean calculateScroll(float delta) {
		boolean result = false;
		
		if (delta > 0) {
			if (mDirection == Direction.UP) {
				mChangeDirection = true;
			}
			mBeforeDirection = mDirection;
			mDirection = Direction.DOWN;
			
		} else if (delta < 0) {
			if (mDirection == Direction.DOWN) {
				mChangeDirection = true;
			}
			mBeforeDirection = mDirection;
			mDirection = Direction.UP;
		}
		
		if (mScrollType == ScrollType.NONE) {
			scrollVertical(delta, actionDownX, actionDownY, mTouchX, mTouchY);
			
		} else if (mScrollType == ScrollType.UNDECIDED) {
			scrollVertical(delta, actionDownX, actionDownY, mTouchX, mTouchY);
		}
		
		if (mScrollType == ScrollType.UNDECIDED) {
			result = true;
		} else if (mScrollType == ScrollType.HORIZONTAL) {
			result = false;
		} else {
			if (delta < 0) {
				result = processScrollUp(delta);
				
			} else if (delta > 0) {
				result = processScrollDown(delta);
			}
		}

		return result;
	}
	
	/**
	 * Hides more of the address bar while the scroll is below the bar height (min). It returns
	 * true only when the container absorbed the whole step. When a step would pass min, it snaps
	 * to min and returns false, so the rest reaches the web view. Example: min 120, scrollY 100, y
	 * 30 gives 130 > 120, so scrollTo(120) returns false.
	 */
	private boolean processScrollDown(float y) {
		boolean result = false;
		
		int currentY = getScrollY();
		int min = mBrowserAddrBar.getMeasuredHeight();

		if (currentY != min && currentY < min) {
			mMoveClickHandling = true;
			
			if (currentY == 0) {
				if ((int) y > min) {
					mScrolling = true;
					scrollTo(min);
				} else {
					mScrolling = true;
					scrollBy(y);
					result = true;
				}
				
			} else if (min > currentY) {
				if (((int) y + currentY) > min) {
					mScrolling = true;
					scrollTo(min);
					
				} else if (((int) y + currentY) < min) {
					mScrolling = true;
					scrollBy(y);
					result = true;
					
				} else {
					mScrolling = true;
					scrollTo(min);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Reveals the bar only when the container is partly scrolled and the page is within 5 px of
	 * its top. Example: current 50, y -80 gives -30 < 0, so it snaps to 0. With y -20 it gives 30,
	 * so it scrolls by -20. Both cases consume the move and hide the floating progress bar.
	 */
	private boolean processScrollUp(float y) {
		boolean result = false;
		
		int current = getScrollY();
		int min = mBrowserAddrBar.getMeasuredHeight();
		int webScrollY = mWebView.getScrollY();

		if (current != 0 && webScrollY < 5 && current <= min) {
			mMoveClickHandling = true;
			if (current <= min) {
				if ((current + y) < 0.0F) {
					mScrolling = true;
					scrollTo(0.0F);
					hideProgressBar();
					
					result = true;
				} else if (min > (current + y)) {
					mScrolling = true;
					scrollBy(y);
					hideProgressBar();
					result = true;
				}
			} else if (current > min) {
				mScrolling = true;
				scrollTo(0.0F);
				hideProgressBar();
				result = true;
			}
		}
		
		return result;
	}
	
	private void scrollVertical(float dy, float actionDownX, float actionDownY, float mx, float my) {
		if (Build.VERSION.SDK_INT >= 21) {
			scrollVerticalLollipop(dy, actionDownX, actionDownY, mx, my);
			
		} else {
			scrollVerticalDefault(dy, actionDownX, actionDownY, mx, my);
		}
	}
	
	/**
	 * The distances add the total offset from the down point on each call, not the step. So they
	 * grow quickly and the drag soon gets a type: x offset 2 and y offset 20 give a difference of
	 * 18, which is VERTICAL. Differences below 3 px stay UNDECIDED.
	 */
	private void scrollVerticalLollipop(float dy, float actionDownX, float actionDownY, float mx, float my) {
		xDistance += Math.abs(mx - actionDownX);
		yDistance += Math.abs(my - actionDownY);
		float difference = Math.abs(yDistance - xDistance);
		if (xDistance == 0 || yDistance == 0 || xDistance == yDistance || difference < 3) {
			mScrollType = ScrollType.UNDECIDED;
			
		} else if (xDistance > yDistance) {
			mScrollType = ScrollType.HORIZONTAL;
			
		} else {
			mScrollType = ScrollType.VERTICAL;
		}
	}
	
	/**
	 * Same rule as the API 21 path, but with a wider 8 px band before the drag gets a type.
	 */
	private void scrollVerticalDefault(float dy, float actionDownX, float actionDownY, float mx, float my) {
		xDistance += Math.abs(mx - actionDownX);
		yDistance += Math.abs(my - actionDownY);
		float difference = Math.abs(yDistance - xDistance);
		if (xDistance == 0 || yDistance == 0 || xDistance == yDistance || difference < 8) {
			mScrollType = ScrollType.UNDECIDED;
			
		} else if (xDistance > yDistance) {
			mScrollType = ScrollType.HORIZONTAL;
			
		} else {
			mScrollType = ScrollType.VERTICAL;
		}
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		if (mScrolling) {
			return true;
		}
		
		return mUIRefreshMode;
	}
		
	@Override
	public void onShowPress(MotionEvent e) {}
		
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (mMoveClickHandling) {
			return true;
		}
		return mUIRefreshMode;
	}
		
	@Override
	public void onLongPress(MotionEvent e) {}
		
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		boolean ret = false;
		if (mScrolling) {
			if (mDirection == Direction.UP && !mChangeDirection) {
				if (_Layout == _FrameLayout) {
					ret = true;
				} else {
					ret = false;
				}
			}
			if (ret) {
				return true;
			}
		}
		
		if (mUIRefreshMode) {
			if (distanceY > 0) {
				return true;
			}
		}
		
		return false;
	}
		
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
		
	/**
	 * A tap or long press is treated as handled once the gesture has moved the container or
	 * entered refresh mode.
	 */
	public boolean performLongClickOverride() {
		if (mMoveClickHandling) {
			return true;
		}
		return mUIRefreshMode;
	}

	public boolean getMoveClickHandling() {
		if (mMoveClickHandling) {
			return true;
		}
		return mUIRefreshMode;
	}
	
	/**
	 * Snaps a half-hidden bar. If more than half is hidden, it hides the rest; otherwise it
	 * reveals the bar, unless the last direction was DOWN. Integer division leaves a remainder
	 * that the final correction scrolls. Example: offset 120, current 80 gives distance 40. That
	 * is 15 steps of 2, reaching 110, then a final scrollBy of 10.
	 */
	private void finishScroll() {
		int current = getScrollY();
		int offset = mBrowserAddrBar.getMeasuredHeight();
		int oldDirection = mBeforeDirection;
						
		int distance = 0;
		if (current != 0 && current != offset) {
			if (current > (offset / 2)) {
				distance = offset - current;
			} else {
				distance = -current;
				if (oldDirection == Direction.DOWN) {
					distance = offset - current;
				}
			}
			
			int aniCount = 15;
			int anaDis = Math.abs(distance) / aniCount;
			
			for (int i = 0; i < aniCount; i++) {
				if (distance > 0) {
					scrollBy(0, anaDis);
				} else {
					scrollBy(0, -anaDis);
				}
			}
					
			current = getScrollY();
			if (distance > 0 && current < offset) {
				scrollBy(0, offset - current);
			} else if (distance < 0) {
				scrollBy(0, -current);
			}
		}
	}
	
	/**
	 * Reads the preference on every call and turns the icon off below API 11, where the view
	 * property setters used for it are missing. Pull-to-refresh needs both the container and the
	 * page at scroll 0, that is, the bar fully shown.
	 */
	private boolean isRefreshMode() {
		ENABLE_PULL_TO_REFRESH_ICON = BrowserPreferences.getInstance().isPullToRefreshEnabled(true);
		
		if (Build.VERSION.SDK_INT < 11) {
			ENABLE_PULL_TO_REFRESH_ICON = false;
		}
		
		int current = getScrollY();
		int webScrollY = mWebView.getScrollY();
		if (current != 0 || webScrollY != 0) {
			return false;
		}
		return true;
	}
	
	private void prepareUIRefresh() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(WIDTH, HEIGHT);
		// Centers the 128 px icon horizontally; a width of 1080 gives a left margin of (1080 -
		// 128) / 2 = 476.
		params.setMargins((getMeasuredWidth() - WIDTH) / 2, 0, 0, 0);
		mRefresh.setLayoutParams(params);
		setImage(false);
	}
	
	private boolean processUIRefresh(float delta) {
		if (!mUIRefreshMode) {
			// Refresh mode starts only for a gesture that began at the top, with the finger moving
			// down more than 5 px from the down point, and a drag classified as vertical.
			if (mUIRefreshModePrepare && isRefreshMode() && delta < 0 && Math.abs((int) mDeltaY) > 5) {
				
				scrollVertical(delta, actionDownX, actionDownY, mTouchX, mTouchY);
				
				if (mScrollType != ScrollType.VERTICAL) {
					return false;
				}
				
				mUIRefreshMode = true;
				
			} else {
				return false;
			}
		}
		
		boolean result = false;
		
		if (mRefresh.getVisibility() == View.GONE) {
			// The first accepted move only shows the icon; movement starts with the next event.
			mRefresh.setVisibility(View.VISIBLE);
			result = true;
			
		} else {
			
			int current = Math.abs((int) mDeltaY);
			
			if (delta < 0 ) {
				mTotalMoving += Math.abs((int) delta);
			} else {
				mTotalMoving -= Math.abs((int) delta);
			}
			// Halving damps the offset so that it follows the pull distance: total 0 with delta
			// -40 gives 20, and the next delta of -40 gives 30. Beyond 300 it is clamped and the
			// refresh flag is armed.
			mTotalMoving /= 2;
			
			if (mTotalMoving > REFRESH_MAX) {
				mNeedRefresh = true;
				mTotalMoving = REFRESH_MAX;
				setImage(true);
				
			} else {
				setImage(false);
				mNeedRefresh = false;
			}
			
			mRefresh.bringToFront();
			mRefresh.setTranslationY(mTotalMoving);
			
			// Both values scale with the offset; 150 gives alpha 0.5 and a rotation of -180
			// degrees. The rotation uses integer arithmetic before the float cast.
			float ani = ((float) 1.0 * mTotalMoving / REFRESH_MAX);
			float ro = (float) (mTotalMoving * 360 / REFRESH_MAX);
			mRefresh.setAlpha(ani);
			mRefresh.setRotation(-ro);
			result = true;
		}
		
		return result;
	}
	
	private void finishUIRefresh() {
		if (mNeedRefresh) {
			// An armed refresh spins the icon to 720 degrees over 800 ms. Otherwise it rotates and
			// slides back over 300 ms, and the listeners handle the end of each animation.
			mRefresh.animate().rotation(refresh_rotate).setDuration(time_update).setListener(new RefreshEndListener(this));
			
		} else {
			if (mRefresh != null) {
				mRefresh.animate().rotation(0).translationY(0).setDuration(time_no_update).setListener(new ResetAnimationListener(this));
			}
		}
	}
	
	/**
	 * Posts a task that scrolls the remaining distance needed to hide the bar fully; nothing is
	 * posted if the bar is already hidden.
	 */
	public void setStateScroll(boolean scroll) {
		if (scroll) {
			int scrollY = getScrollY();
			int max = mBrowserAddrBar.getMeasuredHeight();
			int distance = max - scrollY;
			
			if (distance > 0) {
				mHandler.postDelayed(new ScrollToTask(this, distance), 0);
			}
		}
	}
	
	/**
	 * A fully shown bar is hidden when a load starts, so the floating progress bar can then
	 * appear.
	 */
	public void loadStartProcess() {
		int current = getScrollY();
		int min = mBrowserAddrBar.getMeasuredHeight();
		
		if (current == 0) {
			scrollTo(min);
		}
		
		showProgressBar();
	}
	
	public void loadEndProgress() {
		hideProgressBar();
	}
	
	private void scrollAddressBar() {
		int current = getScrollY();
		int min = mBrowserAddrBar.getMeasuredHeight();
		
		if (current == 0) {
			scrollTo(min);
		}
	}
	
	private ProgressBar mfloatingProgressBar = null;
	
	/**
	 * The floating bar is shown only when the address bar is fully scrolled away (scrollY at least
	 * its height); otherwise it is hidden.
	 */
	private void showProgressBar() {
		if (mfloatingProgressBar != null) {
			int aldyTop = getScrollY();
			int delta = mBrowserAddrBar.getMeasuredHeight() - aldyTop;
			
			if (delta > 0) {
				hideProgressBar();
				
			} else {
				mfloatingProgressBar.setVisibility(View.VISIBLE);
				mfloatingProgressBar.bringToFront();
			}
		}
	}
	
	private void hideProgressBar() {
		if(mfloatingProgressBar != null) {
			mfloatingProgressBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Progress of 100, or any negative value, hides the bar after it is set.
	 */
	public void setProgressBar(int progress) {
		if(mfloatingProgressBar != null) {
			mfloatingProgressBar.setProgress(progress);
			
			if (progress < 0 || progress == 100) {
				hideProgressBar();
			}
		}
	}
	
	/**
	 * Drops the refresh icon views. Call it last, because the touch and refresh paths use these
	 * fields.
	 */
	public void destroy() {
		nullViewDrawable(mLoadingEnable);
		nullViewDrawable(mLoadingDisable);
		nullViewDrawable(mRefresh);
		
		mLoadingEnable.destroyDrawingCache();
		mLoadingDisable.destroyDrawingCache();
		mRefresh.destroyDrawingCache();
		
		mLoadingEnable = null;
		mLoadingDisable = null;
		mRefresh = null;
	}
	
	/**
	 * Each step has its own try block. For mRefresh, a FrameLayout, the ImageView cast throws, and
	 * the catch swallows it, so only the background is cleared.
	 */
	private void nullViewDrawable(View view) {
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				view.setBackgroundDrawable(null);
			} else {
				view.setBackground(null);
			}
		} catch (Exception e) {}
		
		try {
			ImageView image = (ImageView)view;
			image.setImageDrawable(null);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				image.setBackgroundDrawable(null);
			} else {
				image.setBackground(null);
			}
		} catch (Exception e) {}
	}
	
	public void updateWebView(WebView webView, boolean updateAfterChange) {
		
		// When switching with the current web view blocking scroll, a HomeWebView with history is
		// sent back one page first.
		if (updateAfterChange && blockScroll()) {
			if (mWebView != null) {
				if (mWebView instanceof HomeWebView) {
					if (mWebView.canGoBack()) {
						mWebView.goBack();
					}
				}
			}
		}
		
		if (webView != null) {
			this.mWebView = webView;
			this.mBaseWebview = (BaseWebView)webView;
			this.mBaseWebview.setGestureDetector(mGD, this);
		}
		
		// The container height comes from the calculated height, less 44 dp after a change unless
		// a drag is in progress.
		int dp = (int) DisplayUtil.dpToPx(mContext, 44);
		
		if (updateAfterChange && !mDragView) {
			setContainerHeight(CONTAINER_HEIGHT_AFTER_CALCULATE - dp);
			
		} else {
			setContainerHeight(CONTAINER_HEIGHT_AFTER_CALCULATE);
		}
	}
	
	/**
	 * Returns false whenever no BaseWebView is attached, so touch handling then runs normally.
	 */
	final boolean blockScroll() {
		boolean result = false;
		
		if (mWebView != null && mWebView instanceof BaseWebView) {
			BaseWebView webView = (BaseWebView) mWebView;
			return webView.blockScroll();
		}
		
		return result;
	}
	
	public void setDrag(boolean drag) {
		this.mDragView = drag;
	}
}
