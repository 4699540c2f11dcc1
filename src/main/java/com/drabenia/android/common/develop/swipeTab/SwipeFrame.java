/*
 * Detects horizontal swipes that start at either edge of this frame and reports them to a
 * SwipeListener. A touch-down within touchSlop pixels of the left or right edge starts a swipe
 * unless the listener lets that side swipe on its own. The side picks a LEFT or RIGHT direction,
 * and later move events keep using it. Up and cancel end the swipe with onSwipeEnd or
 * onSwipeCancel and reset the shared swiping and direction state.
 */
package com.drabenia.android.common.develop.swipeTab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 좌우스와이프 감지.
 */
public class SwipeFrame extends FrameLayout {
    /**
     * May stay null; then no swipe starts, so move events never reach a listener.
     */
    private SwipeListener swipeListener = null;
    private Context context = null;
    private int touchSlop = -1;
    private boolean swiping = false;
    private int swipeDirection = PageState.IDLE;

    public SwipeFrame(Context context) {
        super(context);
        initView(context);
    }

    public SwipeFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwipeFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void setSwipeListener(final SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    private void initView(Context context) {
        this.context = context;
        // Width of the edge zone in pixels, scaled for screen density by the platform.
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        setWillNotDraw(false);
        setDrawingCacheEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        // The measured width sets the left/right split, while getWidth sets the right edge zone.
        int half = this.getMeasuredWidth() / 2;
        float currentX = ev.getX();
        int action = ev.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            // Example: with a 720-pixel width and a touchSlop of 24, only x < 24 or x > 696
            // qualifies; any other down leaves swiping unchanged and returns false.
            if (currentX > this.getWidth() - touchSlop || currentX < touchSlop) { // 양쪽 끝부분만 반응

                // A left-half touch is not claimed when the listener allows swiping back, and a
                // right-half touch is not claimed when it allows swiping forward.
                if (swipeListener == null || (swipeListener.canSwipeBack() && half > currentX)) {
                    setSwiping(false);
                } else if (swipeListener.canSwipeForward() && half < currentX) {
                    setSwiping(false);
                } else {
                    // setSwiping resets swipeDirection to IDLE, so the direction must be assigned
                    // after this call.
                    setSwiping(true);
                    handled = true;

                    if (half > currentX) {
                        swipeDirection = PageState.LEFT;
                        swipeListener.onLeftSwipe(currentX);

                    } else {
                        swipeDirection = PageState.RIGHT;
                        swipeListener.onRightSwipeReady();
                        swipeListener.onRightSwipe(currentX);
                    }

                }
            }

        } else if (MotionEvent.ACTION_UP == action) {
            // onSwipeEnd is called before setSwiping(false) because that reset clears
            // swipeDirection to IDLE.
            if (isSwiping()) {
                if (swipeListener != null) {
                    swipeListener.onSwipeEnd(swipeDirection, currentX);
                }
                setSwiping(false);
                handled = true;
            }

        } else if (MotionEvent.ACTION_CANCEL == action) {
            if (isSwiping()) {
                if (swipeListener != null) {
                    swipeListener.onSwipeCancel(swipeDirection);
                }
                setSwiping(false);
                handled = true;
            }

        } else if (MotionEvent.ACTION_MOVE == action) {
            // No null check here: swiping only turns true at down when a listener was present.
            if (isSwiping()) {
                if (swipeDirection == PageState.LEFT) {
                    swipeListener.onLeftSwipe(currentX);
                } else if (swipeDirection == PageState.RIGHT) {
                    swipeListener.onRightSwipe(currentX);
                }
                handled = true;
            }
        }
        return handled;
    }

    private boolean isSwiping() {
        return swiping;
    }

    /**
     * Every state change also resets the direction, so ending a swipe leaves IDLE.
     */
    private void setSwiping(boolean swiping) {
        this.swiping = swiping;
        this.swipeDirection = PageState.IDLE;
    }
}
