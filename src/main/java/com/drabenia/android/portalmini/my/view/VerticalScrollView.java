/*
 * Keeps mostly horizontal drags away from this vertical scroll view so that its children receive
 * them. A touch down resets the summed travel and the last point. Each move adds the absolute x
 * and y steps, and once horizontal travel exceeds vertical the view declines to intercept;
 * otherwise ScrollView decides.
 */
package com.drabenia.android.portalmini.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {
	private float	lastX, lastY;
	private float	verticalDistance, horizontalDistance;

	private VerticalScrollView(Context context) {
		super(context);
	}

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			verticalDistance = 0;
			horizontalDistance = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		
		case MotionEvent.ACTION_MOVE:
			float curX = ev.getX();
			float curY = ev.getY();
			// Absolute steps are summed, so a drag right 30 and then left 30 counts as 60
			// horizontal, not 0.
			horizontalDistance += Math.abs(curX - lastX);
			verticalDistance += Math.abs(curY - lastY);
			lastX = curX;
			lastY = curY;
			// mostly horizontal movement is left to the children
			if (horizontalDistance > verticalDistance) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
