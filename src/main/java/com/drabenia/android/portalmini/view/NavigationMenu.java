/*
 * A row of navigation buttons that follows a FrameSlider. initViews inflates the layout, builds
 * one NavigationItem per menu type, and adds their views to the btnList row in MenuType
 * declaration order with width weights. Once setSlider registers this view as the slider's state
 * and page listener, each finished slide or page change reads the slider's current index and
 * highlights the item at that position. A selected item has its button selected and its indicator
 * visible; the rest are deselected with the indicator invisible.
 */
package com.drabenia.android.portalmini.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabenia.android.portalmini.R;
import com.drabenia.android.widget.FrameSlider;
import com.drabenia.android.widget.SliderPageListener;
import com.drabenia.android.widget.SliderStateListener;

import java.util.HashMap;
import java.util.Map;

public class NavigationMenu extends LinearLayout
	implements SliderStateListener, SliderPageListener {
	private ImageView linkButton;

	Drawable titleIcon = null;
	/**
	 * Raw map from MenuType to NavigationItem; every lookup casts, and every MenuType looked up
	 * must have an entry or the lookup returns null.
	 */
	Map menuItems = new HashMap();

	public static final int DELAY_MILLIS = 10000;
	
	FrameSlider slider = null;
	
	private NavigationMenu(Context context) {
		super(context);
		initViews();
	}

	public NavigationMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		titleIcon = getContext().getResources().getDrawable(R.drawable.all_title_icon);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = layoutInflater.inflate(R.layout.navigation_menu, this, true);
		
        // Entries must exist before the loop below, which reads one for every MenuType.
        menuItems.put(MenuType.HOME, new NavigationItem(this, MenuType.HOME, R.drawable.navi_home_btn));
        menuItems.put(MenuType.NEWS, new NavigationItem(this, MenuType.NEWS, R.drawable.navi_news_btn));
        menuItems.put(MenuType.PANN, new NavigationItem(this, MenuType.PANN, R.drawable.navi_pann_btn));
        menuItems.put(MenuType.ISSUEUP, new NavigationItem(this, MenuType.ISSUEUP, R.drawable.navi_issueup_btn));
        menuItems.put(MenuType.WEBTOON, new NavigationItem(this, MenuType.WEBTOON, R.drawable.navi_webtoon_btn));
        menuItems.put(MenuType.VIDEO, new NavigationItem(this, MenuType.VIDEO, R.drawable.navi_video_btn));
        
		LinearLayout parentLayout = (LinearLayout) convertView.findViewById(R.id.btnList);
		// Iterating values() fixes the button order, and the same order maps slider indices to
		// menu types in selectIndex.
		for ( MenuType menuType : MenuType.values() ) {
			float weight = 0.0f;
			// Weights are relative: the six shown sum to 430, so HOME gets 58.48/430, about 13.6%
			// of the row, and ISSUEUP 89.44/430, about 20.8%.
			switch ( menuType ) {
			case HOME:
				weight = 58.480003F;
				break;
			case NEWS:
				weight = 68.799995F;
				break;
			case PANN:
				weight = 58.480003F;
				break;
			case ISSUEUP:
				weight = 89.439995F;
				break;
			case WEBTOON:
				weight = 68.799995F;
				break;
			case VIDEO:
				weight = 86.0F;
				break;
			}
			((NavigationItem) menuItems.get(menuType)).button.setSelected(false);
			((NavigationItem) menuItems.get(menuType)).indicator.setVisibility(View.INVISIBLE);
			// A width of 0 lets the weight alone divide the row.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			params.weight = weight;
			parentLayout.addView(((NavigationItem) menuItems.get(menuType)).view, params);	
		}
		
		linkButton = (ImageView) convertView.findViewById(R.id.naviLinkBtn);
	}
	
	private void setSlider(FrameSlider target) {
		slider = target;
		
		// Slider callbacks read the slider field, so this must run before any slide ends or page
		// is selected.
		target.setStateListener((SliderStateListener) this);
		target.setPageListener((SliderPageListener) this);
	}
	
	private void selectIndex(int index) {
		// An index outside the range of values() throws ArrayIndexOutOfBoundsException. Clearing
		// every item first means the previous selection needs no tracking.
		MenuType menuType = MenuType.values()[index];
		for ( MenuType type : MenuType.values() ) {
			 ((NavigationItem) menuItems.get(type)).button.setSelected(false);
			((NavigationItem) menuItems.get(type)).indicator.setVisibility(View.INVISIBLE);
		}
		((NavigationItem) menuItems.get(menuType)).button.setSelected(true);
		((NavigationItem) menuItems.get(menuType)).indicator.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Same result as selectIndex, but keyed by type instead of position.
	 */
	private void selectMenu(MenuType menuType) {
		for ( MenuType type : MenuType.values() ) {
			 ((NavigationItem) menuItems.get(type)).button.setSelected(false);
			((NavigationItem) menuItems.get(type)).indicator.setVisibility(View.INVISIBLE);
		}
		((NavigationItem) menuItems.get(menuType)).button.setSelected(true);
		((NavigationItem) menuItems.get(menuType)).indicator.setVisibility(View.VISIBLE);
	}

	/**
	 * Touches only the two items, so any other item already selected stays selected.
	 */
	private void switchSelection(int fromIndex, int toIndex) {
		NavigationItem fromItem = (NavigationItem) menuItems.get(MenuType.values()[fromIndex]);
		fromItem.button.setSelected(false);
		fromItem.indicator.setVisibility(View.INVISIBLE);
		NavigationItem toItem = (NavigationItem) menuItems.get(MenuType.values()[toIndex]);
		toItem.button.setSelected(true);
		toItem.indicator.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onSlideStart() {}

	@Override
	public final void onSlideEnd() {
		// Both slide end and page selection resync the highlight with the slider's current index.
		selectIndex(slider.getCurrentIndex());
	}

	@Override
	public final void onPageSelected() {
		selectIndex(slider.getCurrentIndex());
	}
}
