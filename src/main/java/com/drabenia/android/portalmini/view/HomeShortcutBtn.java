/*
 * A RelativeLayout button that shows a centered 56dp icon and a 20dp badge in its top-right
 * corner, both built in code by every constructor. bindLink ties the button to a LinkItem, marks
 * it as an app link, shows the badge when the install state is NOT_INSTALLED, and installs a
 * ShortcutClickListener given that state. The badge starts hidden and only appears through
 * bindLink or showBadge.
 */
package com.drabenia.android.portalmini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabenia.android.common.util.DisplayUtil;
import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.link.data.LinkItem;
import com.drabenia.android.portalmini.link.data.LinkState;
import com.drabenia.android.portalmini.link.data.LinkType;

public class HomeShortcutBtn extends RelativeLayout {
	
	ImageView iconView = null;
	ImageView badgeView = null;
	
	LinkItem link = null;

	private HomeShortcutBtn(Context context) {
		super(context);
		initViews(context);
	}

	public HomeShortcutBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public HomeShortcutBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void setIconResource(int resId) {
		iconView.setBackgroundResource(resId);
	}

	private void showBadge() {
		badgeView.setVisibility(View.VISIBLE);
	}

	private void hideBadge() {
		badgeView.setVisibility(View.GONE);
	}

	private void initViews(Context context) {
		iconView = new ImageView(context);
		iconView.setClickable(false);
		// Not clickable and copying the parent's state, the icon lets touches reach the button and
		// draws its pressed or selected look from the button's state.
		iconView.setDuplicateParentStateEnabled(true);
		LayoutParams params = new LayoutParams(dpToPx(56), dpToPx(56));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(iconView, params);
		badgeView = new ImageView(context);
		params = new LayoutParams(dpToPx(20), dpToPx(20));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		badgeView.setImageResource(R.drawable.download);
		addView(badgeView, params);
		badgeView.setVisibility(View.GONE);
	}

	private void bindLink(LinkItem linkItem) {
		link = linkItem;
		link.setType(LinkType.TYPE_APP.toString());
		// The install state is read once; the badge and the click listener both keep this
		// snapshot, and this method only ever shows the badge, never hides it.
		int linkState = link.getInstallState(getContext());
		if ( LinkState.NOT_INSTALLED == linkState ) {
			badgeView.setVisibility(View.VISIBLE);
		}
		setOnClickListener( new ShortcutClickListener(this, linkState) );
	}

	private int dpToPx(int dpValue) {
		// The pixel value from DisplayUtil is truncated by the int cast, not rounded.
		return (int) DisplayUtil.dpToPixel(getContext(), dpValue);
	}
}
