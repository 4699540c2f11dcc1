/*
 * Concrete binding for a text size settings screen that maps a scroll view, a setting container, a
 * title bar, a preview WebView, a text label and a seek bar. It attaches one click listener to the
 * setting container, and a tap calls applyDefaultFontSize on the stored TextSizeViewModel. Setting
 * the model marks bit 0x1, notifies id 9 and requests a rebind. Only the full rebind bit 0x2
 * changes views, so the listener is attached once, in the first pass after construction.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

public class SettingWebViewBindingImpl extends WebSettingBinding implements com.drabenia.android.portalmini.generated.callback.ClickCallback.ClickListener {

  @androidx.annotation.Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @androidx.annotation.Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // Slots 2 to 5 come from view ids; slots 0 and 1, the scroll view and the setting layout, are
    // found through their binding tags.
    sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.titleBar, 2);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.previewWebView, 3);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.textSizeText, 4);
        sViewsWithIds.put(com.drabenia.android.portalmini.ResourceIds.StringIds.textSizeSeekBar, 5);
  }
  // views
  @androidx.annotation.NonNull
  private final android.widget.ScrollView scrollView;
  @androidx.annotation.NonNull
  private final android.widget.RelativeLayout settingLayout;
  // listeners
  @androidx.annotation.Nullable
  private final View.OnClickListener callback;

  public SettingWebViewBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  /**
   * The casts follow the base constructor's parameter order: slot 5, the seek bar, first, then
   * slots 4, 2 and 3.
   */
  private SettingWebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.SeekBar) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (com.drabenia.android.portalmini.presentation.view.SettingTitleBar) bindings[2]
        , (android.webkit.WebView) bindings[3]
        );
    // Both root-level views are held only in this class, and their binding tags are cleared after
    // mapping.
    this.scrollView = (android.widget.ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.settingLayout = (android.widget.RelativeLayout) bindings[1];
    this.settingLayout.setTag(null);
    setRootTag(root);
    // listeners
    callback = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the full rebind bit, so the first pass attaches the click listener.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
    if (9 == variableId) {
      setViewModel((com.drabenia.android.portalmini.presentation.viewmodel.TextSizeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * If this runs before the first pass, the flags become 0x2 or 0x1, which is 0x3, and the
   * listener is still attached. Afterwards they are only 0x1, and the pass clears them without
   * touching any view.
   */
  @Override
  public void setViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.TextSizeViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * The flags are copied and cleared under the lock, so bits set while this runs are kept for the
   * next pass.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {

        this.settingLayout.setOnClickListener(callback);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    com.drabenia.android.portalmini.presentation.viewmodel.TextSizeViewModel viewModel = this.viewModel;



    // The model is read when the tap happens; if none is set, the tap does nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {

      viewModel.applyDefaultFontSize();
    }
  }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
