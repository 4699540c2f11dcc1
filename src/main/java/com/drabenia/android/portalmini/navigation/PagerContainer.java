/*
 * Hosts a ViewPager that must be its first child, and turns off child clipping in every
 * constructor so the pager can draw outside its own bounds. After inflation the container passes
 * itself to the pager. Touches on the container are shifted so that the gesture appears to start
 * at the container's centre, then dispatched to the pager. The three-argument a callback
 * invalidates to redraw, and the one-argument a callback passes the position to the PageListener.
 */
package com.drabenia.android.portalmini.navigation;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.support.v4.view.dz;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class PagerContainer extends LinearLayout implements dz {
	private ViewPager		mPager		= null;
	boolean					mIgnoreTouch= false;
	private PageListener	mPageChangeListener	= null;

	private Point			mCenter			= new Point();		// 중심 좌표
	private Point			mInitialTouch	= new Point();		// 터치 다운 좌표

	public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		disableClipChildren();
	}

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		disableClipChildren();
	}

	public PagerContainer(Context context) {
		super(context);
		disableClipChildren();
	}

	public final void setPageListener(PageListener pageListener) {
		mPageChangeListener = pageListener;
	}

	private void disableClipChildren() {
		setClipChildren(false);
	}

	@Override
	protected void onFinishInflate() {
		try {
			mPager = (ViewPager) getChildAt(0);
			mPager.a(this);
		} catch (Exception e) {
			// Any failure here, such as a first child that is not a ViewPager or no child at all,
			// surfaces as an IllegalAccessError.
			throw new IllegalAccessError("The root child of PagerContainer must be a ViewPager");
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		mCenter.x = w / 2;
		mCenter.y = h / 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only the down point is stored, and every later event in the gesture reuses it; for
			// example, a down at (100,50) with the centre at (200,150) shifts each event by
			// (100,100).
			mInitialTouch.x = (int) ev.getX();
			mInitialTouch.y = (int) ev.getY();
			break;
		}
		// forward the touch to the pager as if it started at its center
		ev.offsetLocation(mCenter.x - mInitialTouch.x, mCenter.y - mInitialTouch.y);
		return mPager.dispatchTouchEvent(ev);
	}

	public final ViewPager getViewPager() {
		return mPager;
	}

	@Override
	public final void b(int state) {
	}

	@Override
	public final void a(int position, float offset, int offsetPixels) {
		invalidate();
	}

	@Override
	public final void a(int position) {
		if (mPageChangeListener != null) {
			mPageChangeListener.onPageSelected(position);
		}
	}
}
