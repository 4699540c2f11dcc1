/*
 * Concrete binding that ties an EditText and three clickable views to a BookmarkEditViewModel. It
 * keeps the EditText and the model's inputText LiveData in step both ways: executeBindings writes
 * the LiveData value into the field, and searchTextListener writes typed text back. Three
 * ClickCallback listeners, each with its own id, route clicks through _internalCallbackOnClick to
 * close(), reset() or cancel() on the model. A dirtyFlags bit set, guarded by synchronized(this),
 * records what changed. setViewModel, LiveData updates and invalidateAll set bits; executeBindings
 * takes and clears them and redoes only the matching work.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

public class SearchEditBinding extends BookmarkEditBinding implements com.drabenia.android.portalmini.generated.callback.ClickCallback.ClickListener {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 5 to 11 of the 12-slot array that mapBindings fills; slots 0 to 4
        // are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.back, 5);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.okLayout, 6);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.ok, 7);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.clearIcon, 8);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.bookMarkEdit, 9);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.progress, 10);
        sViewsWithIds.put(com.drabenia.android.portalmini.R.id.undoButton, 11);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    private final android.widget.ImageView clearIcon;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener searchTextListener = new androidx.databinding.InverseBindingListener() {
        // Called when the EditText's text changes, once executeBindings has registered this
        // listener. It copies the text into viewModel.getInputText() and does nothing if the model
        // or its LiveData is null. If the binding observes that LiveData, the value comes back as
        // flag 0x1 and is written to the field again. TextViewBindingAdapter.setText skips text
        // that already matches, which ends the loop.
        @Override
        public void onChange() {
            // Inverse of viewModel.getInputText().getValue()
            java.lang.String setINPUT_TEXTViewModelGetInputTextGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(bookMarkEdit);
            // viewModel.getInputText()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInputText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.drabenia.android.portalmini.presentation.viewmodel.BookmarkEditViewModel viewModel = SearchEditBinding.this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelInputText = viewModel.getInputText();

                if (viewModelInputText != null) {
                    viewModelInputText.setValue(((java.lang.String) setINPUT_TEXTViewModelGetInputTextGetValue));
                }
            }
        }
    };
    /**
     * Bit 0x4 is the full-rebind bit: the masks 0x7 and 0x6 in executeBindings both include it.
     * Since 0x4 & 0x7 = 4 and 0x4 & 0x6 = 4, it reaches every block. The -1 start value is
     * replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;
    public SearchEditBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SearchEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags that mapBindings used to find these views; setRootTag then attaches this
        // binding to the root view.
        this.back.setTag(null);
        this.bookMarkEdit.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clearIcon = (android.widget.ImageView) bindings[4];
        this.clearIcon.setTag(null);
        this.okLayout.setTag(null);
        setRootTag(root);
        // listeners
        cancelClickListener = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 3);
        submitClickListener = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 1);
        deleteClickListener = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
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
        // Only id 9, the id that setViewModel announces, is accepted; any other id returns false.
        // A null passed with id 9 gets through the cast and clears the model.
        if (9 == variableId) {
            setViewModel((com.drabenia.android.portalmini.presentation.viewmodel.BookmarkEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.BookmarkEditViewModel viewModel) {
        // Bit 0x2 makes the next pass re-read inputText and the model's editor-action and focus
        // listeners. It does not reattach the click listeners, which look up the model only when
        // clicked.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the inputText LiveData that executeBindings registers through
        // updateLiveDataRegistration(0, ...); any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onLiveDataChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        // Only fieldId 0 sets the text bit; returning true tells ViewDataBinding to schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that lands during binding
        // sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String liveDataGetValue = null;
        android.view.View.OnFocusChangeListener viewModelGetFocusChangeListener = null;
        android.widget.TextView.OnEditorActionListener viewModelGetEditorActionListener = null;
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.BookmarkEditViewModel viewModel = this.viewModel;
        // viewModel.getInputText()
        androidx.lifecycle.MutableLiveData<java.lang.String> liveData = null;
        // viewModel.getInputText().getValue()
        java.lang.String liveDataValue = null;

        // With only 0x1 set, 0x1 & 0x6 = 0, so the model's listeners are not read here, and the
        // later block that applies them is skipped as well.
        if ((dirtyFlags & 0x7L) != 0) {
                if ((dirtyFlags & 0x6L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getFocusChangeListener()
                            viewModelGetFocusChangeListener = viewModel.getFocusChangeListener();
                            // read viewModel.getEditorActionListener()
                            viewModelGetEditorActionListener = viewModel.getEditorActionListener();
                        }
                }

                if (viewModel != null) {
                    // read viewModel.getInputText()
                    liveData = viewModel.getInputText();
                }
                // Registering again on each text refresh moves observation to the current model's
                // LiveData after a model change; a null liveData just drops the observation.
                updateLiveDataRegistration(0, liveData);


                if (liveData != null) {
                    // read viewModel.getInputText().getValue()
                    liveDataValue = liveData.getValue();
                }


                liveDataGetValue = liveDataValue;
        }
        // These are attached on a full rebind only, since they do not capture the model: the click
        // handler and searchTextListener read viewModel at the moment they fire.
        if ((dirtyFlags & 0x4L) != 0) {
                // back sends id 1, so close(). clearIcon sends id 2, so reset() (empties the name).
                // okLayout sends id 3, so cancel(), which the screen answers by saving.
                this.back.setOnClickListener(submitClickListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.bookMarkEdit, null, null, null, searchTextListener);
                this.clearIcon.setOnClickListener(deleteClickListener);
                this.okLayout.setOnClickListener(cancelClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookMarkEdit, liveDataGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null model both listeners become null, removing the ones a previous model had
            // installed.
            this.bookMarkEdit.setOnEditorActionListener(viewModelGetEditorActionListener);
            this.bookMarkEdit.setOnFocusChangeListener(viewModelGetFocusChangeListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.drabenia.android.portalmini.presentation.viewmodel.BookmarkEditViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click while no model is set does nothing, and an id outside 1 to 3 matches no case.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.close();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.reset();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.cancel();
                }
                break;
            }
        }
    }
    // Listeners
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener cancelClickListener;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener submitClickListener;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener deleteClickListener;




    /* flag mapping
        flag 0 (0x1L): liveData.value
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
