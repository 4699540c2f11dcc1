/*
 * A progress indicator that inflates its own layout on construction and shows page-load progress
 * through a ProgressBar kept in a ProgressHolder. updateProgress throttles incoming values and
 * makes the bar visible. From the halfway point, or at completion, it also schedules a
 * DelayedProgressUpdate on the view's handler 300 ms later. A progress listener can be attached,
 * but here it is only stored.
 */
package com.drabenia.android.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.drabenia.android.portalmini.R;

public class BrowserProgressBar extends FrameLayout {

	BrowserProgressListener progressListener = null;

	/**
	 * Starting at -1 means the first value must be at least 10 to pass the throttle in
	 * updateProgress.
	 */
	int progress = -1;
	boolean progressFinished = false;
	private ProgressHolder progressHolder = null;
	
	private View.OnFocusChangeListener focusListener = new ProgressFocusListener(
			this);

	

	public BrowserProgressBar(Context context) {
		super(context);
		initView();
	}

	public BrowserProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public BrowserProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		View parent = inflater.inflate(R.layout.browser_progress, this);

		// The bar starts visually empty even though displayedProgress is seeded from
		// ProgressDefaults.
		progressHolder = new ProgressHolder(this, (byte) 0);
		progressHolder.progressBar = (ProgressBar) parent.findViewById(R.id.smallProgressBar);

		int defaultProgress = ProgressDefaults.defaultProgress;
		progressHolder.displayedProgress = defaultProgress;

		progressHolder.progressBar.setProgress(0);
		
	}

	private void setDisplayedProgress(int aProgress) {
		progressHolder.displayedProgress = aProgress;
	}

	private int getProgress() {
		return progress;
	}

	/**
	 * For example, starting from -1, a value of 5 is ignored (a gain of 6) and 10 is accepted (a
	 * gain of 11). After that, 21 is accepted and 30 is ignored. A value lower than the stored one
	 * is rejected unless it is 100.
	 */
	public final void updateProgress(int aNewProgress) {
		// Only update on completion or when progress advanced by more than 10
		if (aNewProgress == 100 || (aNewProgress - progress) > 10) {
			progress = aNewProgress;
			ProgressHolder holder = progressHolder;
			if (holder.progressBar.getVisibility() != View.VISIBLE) {
				holder.progressBar.setVisibility(View.VISIBLE);
			}
			holder.progressBar.setProgress(progress);
			try {
				// && binds before ||, so 100 always schedules the delayed update, while values
				// from 50 up do so only while progressFinished is false.
				if (progress >= 50 && !progressFinished || progress == 100) {
					getHandler().postDelayed(new DelayedProgressUpdate(holder), 300L);
				}
			} catch (Exception e) {
				// Handler may be unavailable when the view is detached
			}
		}
	}

	public final void setProgressListener(BrowserProgressListener progressListener) {
		this.progressListener = progressListener;
	} 
	
	
	
}
