/*
 * Binds a page-dialog layout to a HomeViewModel. A title TextView and a URL TextView show the view
 * model's titleText and subtitleText LiveData, and edits made in those views are written back into
 * the same LiveData. Two rows and emptyLayout get click handlers that call fireBack or
 * fireRefresh. State moves through a bit mask: setViewModel, LiveData changes and invalidateAll
 * set bits and request a rebind. executeBindings later snapshots and clears the mask, then rereads
 * only the affected LiveData and updates only the matching views.
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.drabenia.android.portalmini.presentation.viewmodel.HomeViewModel;

public class TitleUrlBinding extends PageDialogBinding  implements com.drabenia.android.portalmini.generated.callback.ClickCallback.ClickListener {

	@androidx.annotation.Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@androidx.annotation.Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// These fill slots 6 to 11 of the 12-slot array passed to mapBindings; the constructor
		// also reads slots 0 to 5.
		sViewsWithIds = new SparseIntArray();
sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.page_content_layout, 6);
sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.page_header_text, 7);
sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.page_header_layout, 8);
sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.page_second_layout, 9);
sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.page_first_layout, 10);
sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.view_pager, 11);
}
	// views
	@androidx.annotation.NonNull
	private final ConstraintLayout constraintRoot;
	@androidx.annotation.NonNull
	private final LinearLayout firstLinearRow;
	@androidx.annotation.NonNull
	private final RelativeLayout secondRelativeRow;
	@androidx.annotation.NonNull
	private final TextView titleText;
	@androidx.annotation.NonNull
	private final TextView urlText;
	// listeners
	@androidx.annotation.Nullable
	private final android.view.View.OnClickListener mCallback2;
	/**
	 * Each callback is built with this binding and a source id that _internalCallbackOnClick
	 * switches on: 1 for the first row, 2 for the second row and 3 for emptyLayout.
	 */
	@androidx.annotation.Nullable
	private final android.view.View.OnClickListener mCallback3;
	@androidx.annotation.Nullable
	private final android.view.View.OnClickListener mCallback1;
	// Inverse Binding Event Handlers
	private androidx.databinding.InverseBindingListener titleTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
		// Pushes the title view's current text into viewModel.titleText. If the view model or its
		// LiveData is null, the edit is dropped and the view keeps text the view model never sees.
		@Override
		public void onChange() {
			// Inverse of viewModel.titleText
			String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleText);
			// Reads mViewModel at the moment of the edit, so once setViewModel has run, edits go
			// to the new view model.
			HomeViewModel viewModel = mViewModel;
			// viewModel.titleText
			androidx.lifecycle.MutableLiveData<String> viewModelTitleText = null;
			// viewModel != null
			boolean viewModelJavaLangObjectNull = false;
			// viewModel.titleText != null
			boolean viewModelTitleTextJavaLangObjectNull = false;



			viewModelJavaLangObjectNull = (viewModel) != (null);
			if (viewModelJavaLangObjectNull) {


				viewModelTitleText = viewModel.getTitleText();

				viewModelTitleTextJavaLangObjectNull = (viewModelTitleText) != (null);
				if (viewModelTitleTextJavaLangObjectNull) {




					// Writes into the same LiveData that executeBindings reads for titleText,
					// keeping the view and the view model in step.
					viewModelTitleText.setValue(((java.lang.String) callbackArg_0));
				}
			}
		}
	};
	/**
	 * Same as the title listener, but pushes urlText into viewModel.subtitleText.
	 */
	private androidx.databinding.InverseBindingListener urlTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
		@Override
		public void onChange() {
			// Inverse of viewModel.subtitleText
			String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(urlText);
			HomeViewModel viewModel = mViewModel;
			// viewModel.subtitleText
			androidx.lifecycle.MutableLiveData<String> viewModelSubtitleText = null;
			// viewModel != null
			boolean viewModelJavaLangObjectNull = false;
			// viewModel.subtitleText != null
			boolean viewModelSubtitleTextJavaLangObjectNull = false;



			viewModelJavaLangObjectNull = (viewModel) != (null);
			if (viewModelJavaLangObjectNull) {


				viewModelSubtitleText = viewModel.getSubtitleText();

				viewModelSubtitleTextJavaLangObjectNull = (viewModelSubtitleText) != (null);
				if (viewModelSubtitleTextJavaLangObjectNull) {




					viewModelSubtitleText.setValue(((java.lang.String) callbackArg_0));
				}
			}
		}
	};
	/**
	 * The bits mean: 0x1 titleText changed, 0x2 subtitleText changed, 0x4 view model replaced, 0x8
	 * full rebind. The mask starts at -1L, with every bit set, until the constructor's
	 * invalidateAll narrows it to 0x8.
	 */
	private long dirtyFlags = -1L;
	public TitleUrlBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
	}
	private TitleUrlBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 2 is the number of observed fields: titleText under local id 0 and subtitleText under id
		// 1, the same ids that onFieldChange and updateLiveDataRegistration use.
		super(bindingComponent, root, 2
			, (RelativeLayout) bindings[8]
			, (TextView) bindings[7]
			, (RelativeLayout) bindings[5]
			, (RelativeLayout) bindings[6]
			, (LinearLayout) bindings[10]
			, (LinearLayout) bindings[9]
			, (ViewPager) bindings[11]
			);
		this.constraintRoot = (ConstraintLayout) bindings[0];
		this.constraintRoot.setTag(null);
		// emptyLayout is not declared in this class; its tag is cleared like those of the views
		// assigned here.
		this.emptyLayout.setTag(null);
		this.firstLinearRow = (LinearLayout) bindings[1];
		this.firstLinearRow.setTag(null);
		this.secondRelativeRow = (RelativeLayout) bindings[2];
		this.secondRelativeRow.setTag(null);
		this.titleText = (TextView) bindings[3];
		this.titleText.setTag(null);
		this.urlText = (TextView) bindings[4];
		this.urlText.setTag(null);
setRootTag(root);
		// listeners
		mCallback2 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 2);
		mCallback3 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 3);
		mCallback1 = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 1);
		// Sets flag 0x8, so the first executeBindings attaches the listeners and text watchers and
		// reads both LiveData.
		invalidateAll();
	}
	@Override
	public void invalidateAll() {
		synchronized(this) {
			// 0x8 alone is enough: both masks in executeBindings, 0xd and 0xe, include it, so a
			// full invalidation also refreshes both texts.
			dirtyFlags = 0x8L;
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
		// 9 is the view model's variable id here; any other id returns false.
		if (9 == variableId) {
			setViewModel((HomeViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setViewModel(@androidx.annotation.Nullable HomeViewModel ViewModel) {
		this.mViewModel = ViewModel;
		synchronized(this) {
			// 0x4 is in both 0xd and 0xe, so a new view model rereads and re-registers both
			// LiveData fields and refreshes both texts.
			dirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(9);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The local field ids match the updateLiveDataRegistration calls: 0 for titleText and 1
		// for subtitleText.
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelTitleText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
			case 1 :
				return onChangeViewModelSubtitleText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
		}
		return false;
	}
	private boolean onChangeViewModelTitleText(androidx.lifecycle.MutableLiveData<String> ViewModelTitleText, int fieldId) {
		// Only fieldId 0 marks the title dirty; any other fieldId is ignored and returns false.
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewModelSubtitleText(androidx.lifecycle.MutableLiveData<String> ViewModelSubtitleText, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		// Copies and clears the mask under the lock, then binds outside it. A change that arrives
		// mid-pass sets its bit in the cleared mask and is handled by the next pass.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		java.lang.String javaLangStringViewModelSubtitleTextGet = null;
		java.lang.String javaLangStringViewModelTitleTextGet = null;
		HomeViewModel viewModel = mViewModel;
		androidx.lifecycle.MutableLiveData<String> viewModelTitleText = null;
		java.lang.String viewModelSubtitleTextGetValue = null;
		androidx.lifecycle.MutableLiveData<String> viewModelSubtitleText = null;
		java.lang.String viewModelTitleTextGetValue = null;

		// 0xd is 0x1 | 0x4 | 0x8: the title is reread when its LiveData changed, the view model
		// was replaced or everything was invalidated. For example, with flags 0x2 (only the
		// subtitle changed), 0x2 & 0xd is 0, so the title is left alone.
		if ((dirtyFlags & 0xdL) != 0) {

				// read viewModel.titleText
				viewModelTitleText = ((viewModel != null) ? viewModel.getTitleText() : null);

				// Registers the current titleText LiveData, which may be null, under local id 0 so
				// that its changes reach onFieldChange.
				updateLiveDataRegistration(0, viewModelTitleText);


				if (viewModelTitleText != null) {
					// read viewModel.titleText.getValue()
					viewModelTitleTextGetValue = viewModelTitleText.getValue();
				}
				javaLangStringViewModelTitleTextGet = viewModelTitleTextGetValue;
		}
		// 0xe is 0x2 | 0x4 | 0x8, the subtitle's counterpart of the title mask.
		if ((dirtyFlags & 0xeL) != 0) {

				// read viewModel.subtitleText
				viewModelSubtitleText = ((viewModel != null) ? viewModel.getSubtitleText() : null);

				updateLiveDataRegistration(1, viewModelSubtitleText);


				if (viewModelSubtitleText != null) {
					// read viewModel.subtitleText.getValue()
					viewModelSubtitleTextGetValue = viewModelSubtitleText.getValue();
				}
				javaLangStringViewModelSubtitleTextGet = viewModelSubtitleTextGetValue;
		}
		// Listeners and text watchers are set only on a full invalidation. They do not depend on
		// the view model, so replacing it leaves them in place.
		if ((dirtyFlags & 0x8L) != 0) {

			this.emptyLayout.setOnClickListener(mCallback3);
			this.firstLinearRow.setOnClickListener(mCallback1);
			this.secondRelativeRow.setOnClickListener(mCallback2);
			// Each watcher is given an inverse listener, which writes user edits back to the view
			// model.
			androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleText, null, null, null, titleTextandroidTextAttrChanged);
			androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.urlText, null, null, null, urlTextandroidTextAttrChanged);
		}
		if ((dirtyFlags & 0xdL) != 0) {

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, javaLangStringViewModelTitleTextGet);
		}
		if ((dirtyFlags & 0xeL) != 0) {

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.urlText, javaLangStringViewModelSubtitleTextGet);
		}
	}
	// callback impls
	@Override
	public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
		// viewModel
		HomeViewModel viewModel = mViewModel;
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;



		// sourceId picks the action. Ids other than 1, 2 and 3 do nothing, and a null view model
		// turns any click into a no-op.
		switch(sourceId) {
			case 1: {
				// viewModel
				HomeViewModel viewModel1 = mViewModel;
				// viewModel != null
				boolean viewModel1JavaLangObjectNull = false;



				viewModel1JavaLangObjectNull = (viewModel1) != (null);
				if (viewModel1JavaLangObjectNull) {


					viewModel1.fireBack();
				}
				break;
			}
			case 2: {
				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {


					viewModel.fireRefresh();
				}
				break;
			}
			case 3: {
				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {


					viewModel.fireBack();
				}
				break;
			}
		}
	}
	// dirty flag values
	/* flag mapping
        flag 0 (0x1L): viewModel.titleText
        flag 1 (0x2L): viewModel.subtitleText
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
