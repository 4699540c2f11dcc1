/*
 * Binds a notice overlay layout. mapBindings turns the root's view tree into an array of six
 * slots. Slots 1 to 5 go to the NoticeItemBinding constructor, and slot 0 is kept here as the
 * RelativeLayout root. No variables are bound and no observable fields are watched, so the
 * rebinding cycle tracks a single flag: invalidateAll sets it, hasPendingBindings reports it and
 * executeBindings clears it.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class OverlayBinding extends NoticeItemBinding {

	@androidx.annotation.Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@androidx.annotation.Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// Each value is a slot of the array that mapBindings fills. Slot 0 is left for the root
		// RelativeLayout, which is why the size passed below is 6.
		sViewsWithIds = new SparseIntArray();
sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.notice_second_text, 1);
sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.notice_first_text, 2);
sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.notice_second_image, 3);
sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.notice_first_image, 4);
sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.notice_view, 5);
}
	// views
	@androidx.annotation.NonNull
	private final RelativeLayout rootLayout;
	/**
	 * Starts at -1L, with every bit set, so the binding reads as pending even before the
	 * constructor calls invalidateAll.
	 */
	private long dirtyFlags = -1L;
	public OverlayBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}
	private OverlayBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (ImageView) bindings[4]
			, (ImageView) bindings[3]
			, (View) bindings[5]
			, (TextView) bindings[2]
			, (TextView) bindings[1]
			);
		this.rootLayout = (RelativeLayout) bindings[0];
		// Clears the root's tag before setRootTag attaches this binding to the root.
		this.rootLayout.setTag(null);
setRootTag(root);
		invalidateAll();
	}
	@Override
	public void invalidateAll() {
		synchronized(this) {
			// 0x1 is the only flag; it just marks the binding as needing one pass.
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	@Override
	public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
		boolean variableSet = true;
		return variableSet;
	}

	/**
	 * The local field count passed to the superclass is 0 and nothing is observed, so no field
	 * change ever triggers a rebind.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			this.dirtyFlags = 0;
		}
	}
	// dirty flag values
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
