/*
 * A horizontal pager whose pages are children of one inner RelativeLayout, placed side by side by
 * left margin; paging means scrolling that container along x. onInterceptTouchEvent decides once
 * per gesture whether a drag is horizontal, which the slider takes, or vertical, which the page
 * keeps. Horizontal moves scroll the container directly, and release or a fling starts a Scroller
 * animation to a page. computeScroll applies the animation and derives the current index from the
 * scroll position, while lockScroll and unlockScroll tell scroll listeners when movement starts
 * and ends.
 */
package com.drabenia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewSlider extends FrameLayout implements GestureDetector.OnGestureListener {

	private final int paddingStart = 0;
	private final int paddingEnd = 0;
	private final int defaultIndex = 0;
	/**
	 * Raw pixels, not scaled by density like the margins; half of it becomes centerOffset, 36 px.
	 */
	private final int defaultGap = 72;
	/**
	 * Animation time in ms per step; animateToPage multiplies it by the page distance plus one.
	 */
	private final int defaultDuration = 100;
	private final float initialVelocity = 0F;
	private final float maxVelocity = 2500F;
	private final float friction = 0.40F;

	private int currentIndex;
	private int slideWidth;
	private int screenWidth;
	private int pageGap;
	private int prevIndex;
	private int nextIndex;
	private int pressedIndex;
	private int duration;
	private float downX;
	private float downY;
	private int pageRightMargin;
	private int pageLeftMargin;
	/**
	 * IDLE until the first move beyond 10 px decides HORIZONTAL or VERTICAL for the rest of the
	 * gesture.
	 */
	private int gestureState;
	/**
	 * LOCKED while dragging or animating; while locked, onInterceptTouchEvent processes only down
	 * events.
	 */
	private int lockState;
	float flingSpeed;
	private int centerOffset;
	/**
	 * Distance between page starts; the scroll x for page n is centerOffset + pageStride * n.
	 */
	private int pageStride;
	private int scrollLimit;

	private RelativeLayout pageContainer;
	private SlideInterpolator interpolator;
	private GestureDetector gestureDetector;
	private Scroller scroller;
	private OnTouchListener touchListener;
	private ArrayList scrollListeners;
	private ArrayList pageListeners;

	public ViewSlider(Context context) { 

		super(context); 
		
		pageListeners = null;
		scrollListeners = null;
		scroller = null;
		pageContainer = null;
		interpolator = null;
		gestureDetector = null;
		gestureState = TouchState.IDLE;
		lockState = LockState.UNLOCKED;
		duration = defaultDuration;
		flingSpeed = initialVelocity;
		touchListener = new PageTouchListener(this);
		// resetDefaults must run before init, because init computes slideWidth and pageStride from
		// the gap and margins it sets.
		resetDefaults();
		init(context);
	}

	private void init(Context context) {
		
		gestureDetector = new GestureDetector(this);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Example with a 1080 px screen and the defaults: slideWidth is 1080 + 72 - 0 = 1152, and
		// pageStride is 1152 - 0 = 1152.
		slideWidth = screenWidth + pageGap - pageLeftMargin;
		pageStride = slideWidth - pageRightMargin;
		interpolator = new SlideInterpolator(this);
		scroller = new Scroller(context, interpolator);
		pageContainer = new RelativeLayout(context);
		pageContainer.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
		pageContainer.setBackgroundColor(-1);
		addView(pageContainer);
	}

	private void resetDefaults() {
		float f = getResources().getDisplayMetrics().density;
		currentIndex = defaultIndex;
		pageLeftMargin = (int)(paddingStart * f);
		pageRightMargin = (int)(paddingEnd * f);
		pageGap = defaultGap;
		duration = defaultDuration;
		centerOffset = (pageGap >> 1);
		flingSpeed = initialVelocity;
	}

	private ViewSlider(Context context, int leftMarginDp, int rightMarginDp,
			int slideDuration, int gap, float speed) {
		super(context);
		
		pageListeners = null;
		scrollListeners = null;
		scroller = null;
		pageContainer = null;
		interpolator = null;
		gestureDetector = null;
		gestureState = TouchState.IDLE;
		lockState = LockState.UNLOCKED;
		duration = defaultDuration;
		flingSpeed = initialVelocity;
		touchListener = new PageTouchListener(this);
		
		float density = getResources().getDisplayMetrics().density;
		currentIndex = defaultIndex;
		pageLeftMargin = (int)(leftMarginDp * density);
		pageRightMargin = (int)(rightMarginDp * density);
		pageGap = gap;
		duration = slideDuration;
		
		centerOffset = (gap > 0 ? gap >> 1 : 0);

		flingSpeed = speed;
		
		init(context);
	}

	public ViewSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		pageListeners = null;
		scrollListeners = null;
		scroller = null;
		pageContainer = null;
		interpolator = null;
		gestureDetector = null;
		gestureState = TouchState.IDLE;
		lockState = LockState.UNLOCKED;
		duration = defaultDuration;
		flingSpeed = initialVelocity;
		touchListener = new PageTouchListener(this);
		resetDefaults();
		init(context);
	}
	
	public ViewSlider(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		pageListeners = null;
		scrollListeners = null;
		scroller = null;
		pageContainer = null;
		interpolator = null;
		gestureDetector = null;
		gestureState = TouchState.IDLE;
		lockState = LockState.UNLOCKED;
		duration = defaultDuration;
		flingSpeed = initialVelocity;
		touchListener = new PageTouchListener(this);
		
		resetDefaults();
		init(context);
	}

	/**
	 * Only fields change here; slideWidth, pageStride and scrollLimit keep the values computed
	 * from the earlier gap and margins, because init does not run again.
	 */
	private void configure(int leftMarginDp, int rightMarginDp, int slideDuration,
			int gap, float speed) {
		float density = getResources().getDisplayMetrics().density;
		currentIndex = defaultIndex;
		pageLeftMargin = (int)(leftMarginDp * density);
		pageRightMargin = (int)(rightMarginDp * density);
		pageGap = gap;
		duration = slideDuration;
		centerOffset = (gap > 0 ? gap >> 1 : 0);
		flingSpeed = speed;
	}
	
	private static void noop() {
		
	}


	public final void scrollToPage(int pageIndex) {
		
		// Jumps without animation and ignores an index at or beyond the page count. Example: page
		// 2 with stride 1152 gives scroll x 36 + 2304 = 2340. unlockScroll then tells scroll
		// listeners the movement is finished.
		if (pageIndex < pageContainer.getChildCount()) {
			pageContainer.scrollTo(centerOffset + pageStride * pageIndex, 0);
		
			currentIndex = pageIndex;
			notifyPageChanged(-1, pageIndex);
			unlockScroll();
		}
	}

	private void jumpToPage(int pageIndex) {
		scrollToPage(pageIndex);
		// Page listeners are told twice for one jump: once inside scrollToPage and once here.
		notifyPageChanged(-1, pageIndex);
	}

	public final int getCurrentIndex() {
		return currentIndex;
	}

	private View getCurrentView() {
		return pageContainer.getChildAt(currentIndex);
	}

	private int getPageCount() {
		return pageContainer.getChildCount();
	}

	public final void addPage(View child) {
		int count = pageContainer.getChildCount();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(slideWidth - pageLeftMargin, -1);
		pageContainer.addView(child, lp);
		((RelativeLayout.LayoutParams)child.getLayoutParams()).leftMargin = (slideWidth - pageRightMargin) * count + pageLeftMargin;
		child.setOnTouchListener(touchListener);
		((FrameLayout.LayoutParams)pageContainer.getLayoutParams()).rightMargin = (-slideWidth * pageContainer.getChildCount());
		// count is the new page's own index, so the limit equals the last page's scroll x: 1152 *
		// 2 + 36 = 2340 for three pages.
		scrollLimit = pageStride * count + centerOffset;
	}

	private int getHalfGap() {
		return pageGap > 0 ? pageGap >> 1 : 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result = true;
		// Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. While locked, every other event is
		// intercepted without reaching the detector.
		if (lockState != LockState.LOCKED || event.getAction() == 0) {
			gestureDetector.onTouchEvent(event);
			if (event.getAction() == 0) {
				gestureState = TouchState.IDLE;
				pressedIndex = currentIndex;
				
				// A new touch halts a running animation and unlocks, which reports the movement as
				// finished.
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
					resetState();
				}
				if (getChildCount() > 0) {
					// Neighbours wrap around the child count; for example, with three children and
					// index 0, the previous is 2 and the next is 1.
					prevIndex = ((currentIndex + -1 + getChildCount()) % getChildCount());
					nextIndex = ((currentIndex + 1) % getChildCount());
					getChildAt(prevIndex).setVisibility(View.VISIBLE);
					getChildAt(nextIndex).setVisibility(View.VISIBLE);
				}
				downX = event.getX();
				downY = event.getY();
			} else if (event.getAction() == 2 && gestureState == TouchState.IDLE) {
				int deltaX = (int) Math.abs(event.getX() - downX);
				int deltaY = (int) Math.abs(event.getY() - downY);
				// Decide once per gesture whether the slider or the page handles the drag
				if (deltaX > 10) {
					// Example: 30 px across and 12 px down counts as horizontal, so true is
					// returned and later moves come to onTouchEvent; a mainly vertical move
					// returns false and leaves the events with the child.
					if (deltaX > deltaY) {
						gestureState = TouchState.HORIZONTAL;
						return result;
					}
					gestureState = TouchState.VERTICAL;
					return false;
				}
			}
			result = super.onInterceptTouchEvent(event);
		}
	
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		
		// True only when onFling handled a fling, and the event then gets the plain FrameLayout
		// handling.
		if (gestureDetector.onTouchEvent(event)) {
			result = super.onTouchEvent(event);
		}
		else {
			if (event.getAction() == 2) {
				if (gestureState == TouchState.HORIZONTAL) {
					float x = event.getX();
					float delta = downX - x;
					// The drag applies only if the new scroll x stays between centerOffset and
					// scrollLimit, so pulling past the first or last page does nothing; resetting
					// downX makes each move add only its own distance.
					if (pageContainer.getScrollX() - centerOffset + delta >= 0.0F && delta + pageContainer.getScrollX() < scrollLimit) {
						// Runs on every accepted move, so scroll listeners get onScrollStarted
						// repeatedly during a drag.
						lockScroll();
						pageContainer.scrollTo(
								(int) (pageContainer.getScrollX() + (downX - x)), 0);
						downX = x;
					}
					return result;
				} else if (gestureState == TouchState.VERTICAL) {
					
					pageContainer.getChildAt(currentIndex).onTouchEvent(event);
					return false;
				}
			} else if (event.getAction() == 1 || event.getAction() == 3)
				animateToPage(currentIndex, 0, true);
			result = super.onTouchEvent(event);
		}
		return result;
	}

	private void updateAdjacentViews() {
		if (getChildCount() > 0) {
			prevIndex = ((currentIndex + -1 + getChildCount()) % getChildCount());
			nextIndex = ((currentIndex + 1) % getChildCount());
			getChildAt(prevIndex).setVisibility(View.VISIBLE);
			getChildAt(nextIndex).setVisibility(View.VISIBLE);
		}
	}

	private void resetState() {
		unlockScroll();
		gestureState = TouchState.IDLE;
	}
	
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		int index;
		if (scroller.computeScrollOffset()) {
			pageContainer.scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
			// When the animation ends, resetState unlocks and reports the movement as finished.
			if (scroller.isFinished()) {
				resetState();
			}
		}
		// The page nearest to the current scroll position becomes the current one
		if ((index = (pageContainer.getScrollX() + (pageStride >> 1)) / pageStride) >= pageContainer.getChildCount()) {
			index = pageContainer.getChildCount() - 1;
		} else if (index > 0) {
			
		} else {
			index = 0;
		}
		// Example with stride 1152: scroll x 1800 gives (1800 + 576) / 1152 = 2, and 1700 gives 1.
		// Listeners hear only of actual changes.
		if (currentIndex != index) {
			int previous = currentIndex;
			currentIndex = index;
			notifyPageChanged(previous, index);
		}
	}
	
	public final void snapToCurrent() {
		animateToPage(currentIndex, 0, true);
	}

	public final void smoothScrollToPage(int pageIndex) {
		animateToPage(pageIndex, 0, true);
	}

	private void animateToPage(int pageIndex, int velocity, boolean animate) {
		lockScroll();
		
		int targetIndex = Math.max(0, Math.min(pageIndex, pageContainer.getChildCount() - 1));
		
		// At least one stride is assumed, so a snap back to the same page still gets a duration.
		int estPageStridesCount = Math.max(1, Math.abs(targetIndex - currentIndex));
		
		// startScroll takes a distance, so this is the offset from the current scroll x; from 36
		// to page 1 it is 1152.
		int targetX = targetIndex * pageStride + centerOffset - pageContainer.getScrollX();
		
		int baseDuration = ((estPageStridesCount + 1) * duration);

		if (!scroller.isFinished()){
			scroller.abortAnimation();
		}
	
		// The speed terms are always 0 here, so the friction branch never runs and every animation
		// lasts (strides + 1) * duration + 100 ms, which is 300 ms for one page with the default
		// duration.
		float intendedSpeed = estPageStridesCount > 0 ? 0.0F / estPageStridesCount : 0F;
		
		interpolator.slider.flingSpeed = intendedSpeed;
		int speed = Math.abs((int) 0);
		int intendedDuration = baseDuration;
		
		if (speed > 0)
		{
			intendedDuration = (int)(baseDuration / (speed / maxVelocity) * friction + baseDuration);
		}
		else intendedDuration += 100;
		
		scroller.startScroll(pageContainer.getScrollX(), 0, targetX, 0, intendedDuration);
		invalidate();
	}

	// -----------------------------------------------------------------------------
	// GestureDetector.OnGestureListener
	// -----------------------------------------------------------------------------
	
	@Override
	public boolean onDown(MotionEvent event) { return false; }

	@Override
	public boolean onFling(MotionEvent downEvent,
			MotionEvent upEvent, float velocityX, float velocityY) {
		boolean result = false;
		// Acts only if the drag has not already changed the page through computeScroll.
		// Horizontal-dominant flings over 50 px go to the previous page when the finger moved
		// right and to the next when it moved left, clamped at the ends; shorter ones snap back.
		if (pressedIndex == currentIndex) {
			float distanceX = Math.abs(downEvent.getX()
					- upEvent.getX());
			if (!(distanceX < Math.abs(downEvent.getY()
					- upEvent.getY()))) {
				if (distanceX > 50.0F)
					if (0.0F > downEvent.getX()
							- upEvent.getX()) {
						if (currentIndex > 0)
							currentIndex = (-1 + currentIndex);
					} else if (currentIndex < pageContainer.getChildCount() - 1)
						currentIndex = (1 + currentIndex);
				
				animateToPage(currentIndex, 0, true);
				result = true;
			}
		}
		
		return result;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onScroll(MotionEvent event1,
			MotionEvent event2, float distanceX, float distanceY) {
		return false	;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	// -----------------------------------------------------------------------------
	// page change listeners
	// -----------------------------------------------------------------------------
	public final void addPageListener(SliderStateListener listener) {
		// Created on first use; adding the same listener twice stores it twice.
		if (pageListeners == null) {
			pageListeners = new ArrayList();
		}
		pageListeners.add(listener);
		
	}
	
	private void removePageListener(SliderStateListener listener) {
		if ((pageListeners != null) && (pageListeners.size() > 0)) {
			pageListeners.remove(listener);
		}
	}

	/**
	 * Neither index is passed on, so listeners must read getCurrentIndex themselves.
	 */
	private void notifyPageChanged(int previous, int current) {
		if ((pageListeners != null) && (pageListeners.size() > 0)) {
			Iterator iterator = pageListeners.iterator();
			while (true) {
				if (!iterator.hasNext())
					break;
				SliderStateListener listener = (SliderStateListener) iterator
						.next();
				listener.onChanged();
			}
		}
	}

	// -----------------------------------------------------------------------------
	// scroll listeners
	// -----------------------------------------------------------------------------
	public final void addScrollListener(SliderPageListener listener) {
		if (scrollListeners == null) {
			scrollListeners = new ArrayList();
		}
		scrollListeners.add(listener);
	}

	private void removeScrollListener(SliderPageListener listener) {
		if ((scrollListeners != null) && (scrollListeners.size() > 0)) {
			scrollListeners.remove(listener);
		}
	}

	// Marks the slider as scrolling and tells the scroll listeners
	private void lockScroll() {
		
		lockState = LockState.LOCKED;
		
		if ((scrollListeners != null) && (scrollListeners.size() > 0)) {
			Iterator iterator = scrollListeners.iterator();
			while (true) {
				if (!iterator.hasNext())
					break;
				((SliderPageListener) iterator.next()).onScrollStarted();
			}
		}
	}

	// Marks the slider as settled and tells the scroll listeners
	private void unlockScroll() {
		
		lockState = LockState.UNLOCKED;
		if ((scrollListeners != null) && (scrollListeners.size() > 0)) {
			Iterator iterator = scrollListeners.iterator();
			while (true) {
				if (!iterator.hasNext())
					break;
				((SliderPageListener) iterator.next()).onScrollFinished();
			}
		}
	}

	private void releaseListeners() {
		if (pageListeners != null) {
			pageListeners = null;
			}
		if (scrollListeners != null) {
			scrollListeners = null;
			}
		if (scroller != null) {
			scroller = null;
			}
		if (interpolator != null) {
			interpolator = null;
			}
		// Also removes the page container, leaving the slider with no pages.
		removeAllViews();
	}
	
}
