/*
 * Tracks a press that starts at the right edge of the frame and forwards the finger position to a
 * VoiceListener while it moves. Claiming the down event keeps the later move, up and cancel events
 * coming to this view. Up or cancel only clear the pressed flag.
 */
package com.drabenia.android.common.develop.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 음성검색용 Frame.
 */
public class VoiceFrame extends FrameLayout {
    private VoiceListener voiceListener = null;
    private Context context = null;
    private int touchSlop = -1;
    private boolean pressed = false;
    private static boolean shouldIgnoreTouch(){
    	return false;
    }

    public VoiceFrame(Context context) {
        super(context);
        initView(context);
    }
    public VoiceFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoiceFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void setVoiceListener(final VoiceListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    private void initView(Context context) {
        this.context = context;
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        setWillNotDraw(false);
        setDrawingCacheEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

    	float currentX = ev.getX();
    	float currentY = ev.getY();

    	int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Example: with a touchSlop of 24 on a 720-pixel frame, only a down at x > 696
            // qualifies; isRightSide then also requires x to lie beyond half the measured width.
            if (currentX > this.getWidth() - touchSlop) { // 오른쪽 끝부분만 반응
            	if(isRightSide(currentX)){
    				setVoicePressed(true);
    				// Returning true for the down event makes the platform deliver the rest of the
    				// gesture here; any other down falls through to return false.
    				return true;
            	}
            }
        } else if (MotionEvent.ACTION_UP == action) {
        	if(isVoicePressed()){
        		setVoicePressed(false);
        		return true;
        	}else{
        		return false;
        	}
        } else if (MotionEvent.ACTION_CANCEL == action) {
        	if(isVoicePressed()){
        		setVoicePressed(false);
        		return true;
        	}else{
        		return false;
        	}
        } else if (MotionEvent.ACTION_MOVE == action) {
        	// Moves are reported only during a claimed press; when the listener is null the move
        	// is still consumed.
        	if(isVoicePressed()){
	            if (voiceListener != null) {
	                voiceListener.onVoiceMove(currentX, currentY);
	            }
	            return true;
        	}else{
        		return false;
        	}
        }
        return false;
    }

    private boolean isVoicePressed() {
        return pressed;
    }

    private void setVoicePressed(boolean pressed) {
        this.pressed = pressed;
    }

    /**
     * Strict comparison, so a touch exactly at the midpoint does not count as the right side.
     */
    private boolean isRightSide(float currentX) {
        int half = this.getMeasuredWidth() / 2;
        return (half < currentX);
    }

}
