/*
 * Runs a page slider that registers itself as its own scroll listener in every constructor, so
 * ViewSlider calls onScrollStarted when a drag or animation begins and onScrollFinished when it
 * settles. addPage attaches each Page, stores it in the adapter's pages list and adds its view to
 * the slider in one call, which keeps list positions equal to slider indexes. Settling starts the
 * current page, keeps its neighbours visible but stopped, hides the rest and reports page leave
 * and enter to NetworkUtil.
 */
package com.drabenia.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.drabenia.android.portalmini.util.NetworkUtil;

public class FrameSlider extends ViewSlider implements SliderPageListener {

	private FramePagerAdapter adapter = new FramePagerAdapter(this);
	private SliderListener listener = null;
	private StateListener stateListener = null;
	private boolean settling;
	
	private FrameSlider(Context context) { 
		
		super(context); 
		addScrollListener(this);
	}

	public FrameSlider(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		addScrollListener(this);
	}

	public FrameSlider(Context context, AttributeSet attrs, int defStyle) {
		
		super(context, attrs, defStyle);
		addScrollListener(this);
	}

	private void setListener(SliderListener listener) {	
		this.listener = listener;
	}

	public final void onPageAttached(Page page) {
	}

	public final void onPageDetached(Page page) {
	}

	private void setStateListener(StateListener stateListener) {
		this.stateListener = stateListener;
	}

	private void release() {
	}
	

	private void registerScrollListener() {
		// The constructor already registered this slider, so another call adds a second entry and
		// each scroll event then arrives twice.
		addScrollListener(this);	
	}

	private void addPage(Page page) {
		page.attach(this);
		adapter.add(page);
		// The adapter entry comes first so that getCount() - 1 is this page's view.
		addPage(adapter.getPageView(adapter.getCount() - 1));
	}

	private Object getCurrentItem() {
		return adapter.getItem(getCurrentIndex());
	}



	private Page getCurrentPage() {
		
		Page activePage = null;
		try { 
		activePage = ((Page) adapter.pages.get(getCurrentIndex()));
		} catch(NullPointerException npe) { 
		}
		
		return activePage;
	}

	private void deactivatePages() {
		for(int i = 0; i < adapter.pages.size(); i++) {			
			((Page) adapter.pages.get(i)).deactivate();
		}
	}

	private void activateCurrentPage() { 
		
		int currInd = getCurrentIndex();
		
		for(int i = 0; i < adapter.pages.size(); i++)
			{
			Page p = (Page) adapter.pages.get(i);
			
			if(i == currInd) {
				p.activate();
			} 
			
			}
	}

	private void settlePages() {
		
		// snapToCurrent starts an animation to the current index; only that page is activated,
		// then every page gets prepare().
		settling = true;
		snapToCurrent();
		int currInd = getCurrentIndex();
		for(int i = 0; i < adapter.pages.size(); i++)
		{
			Page p = (Page) adapter.pages.get(i);
			if(i == currInd) {
				p.activate();
			}
		}

		adapter.getItem(getCurrentIndex());
		
		for(Object obj : adapter.pages)
		{ 
			Page p = (Page) obj;
			p.prepare();
		}
	}

	private boolean isSettling() {
		return settling;
	}

	private void resumePages() {
		for(Object obj : adapter.pages)
		{   
			Page strategy = (Page) obj;
			strategy.prepare();
		}		
	}
	
	private void refreshPages() {
		
		snapToCurrent();
		int currInd = getCurrentIndex();
		
		for(int i = 0; i < adapter.pages.size(); i++)
		{
			Page p = (Page) adapter.pages.get(i);
			
			if(i == currInd) {
			p.activate();
			}
		}
		
		adapter.getItem(getCurrentIndex());
		
		for(Object obj : adapter.pages)
		{ 
			Page p = (Page) obj;
			p.prepare();
		}
	}
	
	private void stopPages() {
		for(int i = 0; i < adapter.pages.size(); i++)
		{
			Page p = (Page) adapter.pages.get(i);
			p.deactivate();
		}
	}
	
	// Scrolls to the page and refreshes it when its index differs
	private void moveToPage(int position, int index) {
		try {			
			// scrollToPage ends with unlockScroll, so onScrollFinished runs before the page's
			// index is checked; positions outside the list are ignored.
			super.scrollToPage(position);
			Page strategy = (Page) adapter.pages.get(position);
			
			if(strategy.getIndex() != index) {
				strategy.state = PageState.INITIAL;
				strategy.setIndex(index);
				strategy.refresh();
			}
		}
		catch(IndexOutOfBoundsException iioobe) {
			//ignore
		}
	}

	private void updatePageState(int position, int index, int reserved) {
		
		try {			
			super.scrollToPage(position);
			Page strategy = (Page) adapter.pages.get(position);
			
			if(strategy.getIndex() != index) {
				strategy.state = PageState.INITIAL;
				strategy.setIndex(index);
				strategy.refresh();
			}
		}
		catch(IndexOutOfBoundsException iioobe) {
			//ignore
		}
	}
	
	@Override
	public final void onScrollStarted() {
		// Reported before movement starts, and paired with onPageEnter once the slider settles.
		NetworkUtil.onPageLeave();
		getCurrentPage();
	}

	// The current page is shown and started, its neighbours are shown but stopped, the rest are hidden
	@Override
	public final void onScrollFinished() {
		int currentIndex = getCurrentIndex();
		// Example with five pages and current index 2: page 2 is shown and started, pages 1 and 3
		// are shown and stopped, and pages 0 and 4 are hidden and stopped.
		for(int i = 0; i < adapter.pages.size(); i++) {
			
			Page page = (Page) adapter.pages.get(i);
			if(i == currentIndex) {
				page.show();
				page.start();
				// In PAGED mode the current page is paused right after starting, so it stays
				// visible without running.
				boolean paged = page.getHolder().host.getFrame().config.mode == ViewState.PAGED;
				
				if(paged) {
					page.pause();
				}
				
			} else if (i == currentIndex - 1 || i == currentIndex + 1) {
			
				page.show();
				page.stop();
				
			} else {
				page.hide();
				page.stop();
			}
		}
		
		NetworkUtil.onPageEnter(getContext(), getCurrentPage().getClass().getSimpleName());
	}
	
	

}
