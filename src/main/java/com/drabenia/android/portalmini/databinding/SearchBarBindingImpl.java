/*
 * Connects the search-bar layout to an AutoCompleteViewModel in both directions. Text typed into
 * the EditText flows back through changeListener into the view model's query LiveData.
 * executeBindings pushes the query value, the focus and editor-action listeners, and a text
 * watcher from the model into the EditText. Four buttons send clicks through ClickCallback objects
 * to _internalCallbackOnClick, which calls clearQuery, clearInput, search or navigateBack by
 * source id. mDirtyFlags tracks changes: bit 0x1 for the query value, 0x2 for the view model and
 * 0x4 for the one-time listener setup.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.drabenia.android.portalmini.ResourceIds;

public class SearchBarBindingImpl extends BookmarkHistoryBinding implements com.drabenia.android.portalmini.generated.callback.ClickCallback.ClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Inverse-binding callback installed on the EditText. It copies the current text into
     * viewModel.getQuery(), and does nothing when the model or its LiveData is null.
     */
    private androidx.databinding.InverseBindingListener changeListener;
    /**
     * The watcher last attached from the view model, kept so the next rebind can detach it before
     * attaching a new one.
     */
    @Nullable
    private android.text.TextWatcher queryWatcher;
    /**
     * -1 sets all three flag bits, so a rebind is pending from construction.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.EditText searchEditText;
    @NonNull
    private final android.widget.RelativeLayout buttonOne;
    @NonNull
    private final android.widget.RelativeLayout buttonTwo;
    @NonNull
    private final android.widget.RelativeLayout buttonThree;
    @NonNull
    private final android.widget.RelativeLayout buttonFour;
    /**
     * Each click listener carries a source id from 1 to 4, which _internalCallbackOnClick switches
     * on.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListenerOne;
    @Nullable
    private final android.view.View.OnClickListener clickListenerTwo;
    @Nullable
    private final android.view.View.OnClickListener clickListenerThree;
    @Nullable
    private final android.view.View.OnClickListener clickListenerFour;

    static {
        sIncludes = null;
        // Slots 6 to 17 hold views that are only passed to the superclass. Slots 0 to 5 are not
        // listed here; they are the root, the EditText and the four buttons kept in this class's
        // own fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.StringIds.search_header_layout, 6);
        sViewsWithIds.put(ResourceIds.StringIds.search_header_divider, 7);
        sViewsWithIds.put(ResourceIds.StringIds.search_input_layout, 8);
        sViewsWithIds.put(ResourceIds.StringIds.keyword_list, 9);
        sViewsWithIds.put(ResourceIds.StringIds.keyword_layout, 10);
        sViewsWithIds.put(ResourceIds.StringIds.keyword_empty_icon, 11);
        sViewsWithIds.put(ResourceIds.StringIds.keyword_empty_text, 12);
        sViewsWithIds.put(ResourceIds.StringIds.keyword_empty_divider, 13);
        sViewsWithIds.put(ResourceIds.StringIds.search_icon, 14);
        sViewsWithIds.put(ResourceIds.StringIds.search_hint, 15);
        sViewsWithIds.put(ResourceIds.StringIds.search_divider, 16);
        sViewsWithIds.put(ResourceIds.StringIds.keyword_container, 17);
    }

    public SearchBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 18-entry array: indices 0 to 5 for this class's own views and 6 to
        // 17 as sViewsWithIds gives.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SearchBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observed slot, id 0. updateLiveDataRegistration
        // and onFieldChange use it for the query LiveData.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            );
        this.changeListener = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Reads the EditText's current text as a String before handing it to the LiveData.
                String extractedInput = TextViewBindingAdapter.getTextString(searchEditText);
                com.drabenia.android.portalmini.presentation.viewmodel.AutoCompleteViewModel viewModel = SearchBarBindingImpl.this.viewModel;
                if (viewModel != null) {
                    // query
                    androidx.lifecycle.MutableLiveData<String> viewModelQuery = viewModel.getQuery();
                    if (viewModelQuery != null) {
                        // setValue must run on the main thread. That holds here because the
                        // callback is driven by edits to the view.
                        viewModelQuery.setValue(extractedInput);
                    }
                }
            }
        };
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Views found through layout tags have the tag cleared once captured, and the root is then
        // tagged with this binding.
        this.rootLayout.setTag(null);
        this.searchEditText = (android.widget.EditText) bindings[1];
        this.searchEditText.setTag(null);
        this.buttonOne = (android.widget.RelativeLayout) bindings[2];
        this.buttonOne.setTag(null);
        this.buttonTwo = (android.widget.RelativeLayout) bindings[3];
        this.buttonTwo.setTag(null);
        this.buttonThree = (android.widget.RelativeLayout) bindings[4];
        this.buttonThree.setTag(null);
        this.buttonFour = (android.widget.RelativeLayout) bindings[5];
        this.buttonFour.setTag(null);
        setRootTag(root);
        // listeners
        clickListenerOne = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 1);
        clickListenerTwo = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 2);
        clickListenerThree = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 3);
        clickListenerFour = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 4);
        // Called last, so every field above is set before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, yet executeBindings still refreshes everything, because both
                // masks it checks, 0x7 and 0x6, include 0x4.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the only one accepted; any other id returns false without changing
        // state.
        if (9 == variableId) {
            setViewModel((com.drabenia.android.portalmini.presentation.viewmodel.AutoCompleteViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drabenia.android.portalmini.presentation.viewmodel.AutoCompleteViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // OR-ing in 0x2 keeps any flags already pending. It makes executeBindings re-read the
            // model's query, listeners and watcher.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of property 9 before scheduling the rebind.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the query LiveData, is observed; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onSearchTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onSearchTextChanged(androidx.lifecycle.MutableLiveData<String> QuerySearchText, int fieldId) {
        // fieldId 0 stands for the whole value changing. Setting 0x1 means the next pass passes
        // the 0x7 check but not 0x6 or 0x4, so only the EditText text is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset under the lock. A change arriving during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        com.drabenia.android.portalmini.presentation.viewmodel.AutoCompleteViewModel viewModel = this.viewModel;
        java.lang.String querySearchTextGet = null;
        android.view.View.OnFocusChangeListener viewModelFocusListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> QuerySearchText = null;
        android.widget.TextView.OnEditorActionListener viewModelEditorActionListener = null;

        // Example: after setViewModel only 0x2 is dirty, so this block and the 0x6 block run but
        // the 0x4 block does not. After a query change only 0x1 is dirty, and only the text is
        // refreshed.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getFocusListener()
                    viewModelFocusListener = viewModel.getFocusListener();
                    // read viewModel.getEditorActionListener()
                    viewModelEditorActionListener = viewModel.getEditorActionListener();
                }
            }

                // The query LiveData is read whenever any of the three flags is set, because the
                // text is refreshed for all of them.
                if (viewModel != null) {
                    // read viewModel.getQuery()
                    QuerySearchText = viewModel.getQuery();
                }
            // Points local field 0 at the current query LiveData, so later changes to its value
            // arrive through onFieldChange.
            updateLiveDataRegistration(0, QuerySearchText);


            if (QuerySearchText != null) {
                // read viewModel.getQuery().getValue()
                querySearchTextGet = QuerySearchText.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged. This
            // stops the value that changeListener just pushed into the LiveData from being written
            // back over the user's edit.
            TextViewBindingAdapter.setText(this.searchEditText, querySearchTextGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null model both listeners become null, which clears any listener set earlier.
            this.searchEditText.setOnFocusChangeListener(viewModelFocusListener);
            this.searchEditText.setOnEditorActionListener(viewModelEditorActionListener);
            // As the find bar's binding does: the view model's query watcher asks for suggestions.
            if (this.queryWatcher != null) this.searchEditText.removeTextChangedListener(this.queryWatcher);
            // The previous watcher is removed first, so switching or re-setting the model never
            // leaves two watchers firing. A null model leaves no watcher attached.
            this.queryWatcher = viewModel != null ? viewModel.getQueryWatcher() : null;
            if (this.queryWatcher != null) this.searchEditText.addTextChangedListener(this.queryWatcher);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on the initial pass. The adapter attaches changeListener with no before,
            // on or after callbacks, so edits reach the model only through changeListener.
            TextViewBindingAdapter.setTextWatcher(this.searchEditText, null, null, null, changeListener);
            this.buttonOne.setOnClickListener(clickListenerOne);
            this.buttonTwo.setOnClickListener(clickListenerTwo);
            this.buttonThree.setOnClickListener(clickListenerThree);
            this.buttonFour.setOnClickListener(clickListenerFour);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A null model makes every case do nothing.
        switch(sourceId) {
            // Source 1, buttonOne: clears the query.
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.drabenia.android.portalmini.presentation.viewmodel.AutoCompleteViewModel viewModel = this.viewModel;
                // viewModel.clearQuery()
                boolean viewModelClearQuery = false;
                if (viewModel != null) {
                    viewModelClearQuery = true;
                }
                if (viewModelClearQuery) {
                    viewModel.clearQuery();
                }
                break;
            }
            // Source 2, buttonTwo: clears the input.
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.drabenia.android.portalmini.presentation.viewmodel.AutoCompleteViewModel viewModel = this.viewModel;
                // viewModel.clearInput()
                boolean viewModelClearInput = false;
                if (viewModel != null) {
                    viewModelClearInput = true;
                }
                if (viewModelClearInput) {
                    viewModel.clearInput();
                }
                break;
            }
            // Source 3, buttonThree: starts a search.
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.drabenia.android.portalmini.presentation.viewmodel.AutoCompleteViewModel viewModel = this.viewModel;
                // viewModel.search()
                boolean viewModelSearch = false;
                if (viewModel != null) {
                    viewModelSearch = true;
                }
                if (viewModelSearch) {
                    viewModel.search();
                }
                break;
            }
            // Source 4, buttonFour: navigates back.
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.drabenia.android.portalmini.presentation.viewmodel.AutoCompleteViewModel viewModel = this.viewModel;
                // viewModel.navigateBack()
                boolean viewModelNavigateBack = false;
                if (viewModel != null) {
                    viewModelNavigateBack = true;
                }
                if (viewModelNavigateBack) {
                    viewModel.navigateBack();
                }
                break;
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.query.value
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
