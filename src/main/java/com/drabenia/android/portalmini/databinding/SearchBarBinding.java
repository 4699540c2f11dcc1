/*
 * Binds the search page layout to a SearchViewModel in both directions. The keyword and the view
 * model's TextWatcher go into the search EditText, edits flow back through setKeyword, and four
 * clickable views call view model actions. setViewModel and invalidateAll set separate dirty bits,
 * and executeBindings reads them to decide whether to rewire the listeners, refresh the text and
 * watcher, or do both. Each click callback carries a source id that _internalCallbackOnClick
 * switches on, and every handler does nothing while the view model is null.
 */
package com.drabenia.android.portalmini.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.portalmini.R;
import com.drabenia.android.portalmini.generated.callback.ClickCallback;
import com.drabenia.android.portalmini.presentation.viewmodel.SearchViewModel;

public class SearchBarBinding extends SearchPageBinding implements com.drabenia.android.portalmini.generated.callback.ClickCallback.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        // Slots 6 to 16 are found by id. Slots 1 to 5 are left to the views mapBindings locates
        // through their binding tags, which the constructor clears afterwards.
        viewIdIndex.put(R.id.searchHistoryLog, 6);
        viewIdIndex.put(R.id.favicon, 7);
        viewIdIndex.put(R.id.currentSearchTxt, 8);
        viewIdIndex.put(R.id.currentSearchTxtLayout, 9);
        viewIdIndex.put(R.id.searchMultiWindowSido, 10);
        viewIdIndex.put(R.id.searchRecommendLog, 11);
        viewIdIndex.put(R.id.recommendTitle, 12);
        viewIdIndex.put(R.id.relatedKeyword, 13);
        viewIdIndex.put(R.id.pBarText, 14);
        viewIdIndex.put(R.id.pBar, 15);
        viewIdIndex.put(R.id.webRootFrm, 16);
    }

    @NonNull
    private final FrameLayout rootFrame;
    @Nullable
    private final View.OnClickListener backClickListener;
    @Nullable
    private final View.OnClickListener migrationClickListener;
    @Nullable
    private final View.OnClickListener selectAllClickListener;
    @Nullable
    private final View.OnClickListener clearClickListener;

    // writes the edited text back into the view model
    private InverseBindingListener searchTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text as a String; when the view model is null, the edit stays only
            // in the view.
            String dest = TextViewBindingAdapter.getTextString(searchEditText);
            SearchViewModel viewModel = SearchBarBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.setKeyword(dest);
            }
        }
    };
    // dirty flag
    private long dirtyFlags = -1L;
    // watcher currently attached to searchEditText
    @Nullable
    private TextWatcher attachedTextWatcher;

    public SearchBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 17 slots: the root at 0, five tagged views at 1 to 5 and the eleven id-mapped
        // views at 6 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includes, viewIdIndex));
    }
    private SearchBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[11]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[15]
                , (RelativeLayout) bindings[14]
                , (RecyclerView) bindings[16]
                , (LinearLayout) bindings[6]
                , (ImageView) bindings[12]
                , (ImageView) bindings[13]
                , (LinearLayout) bindings[7]
                , (RelativeLayout) bindings[4]
                , (FrameLayout) bindings[9]
                , (LinearLayout) bindings[8]
                , (EditText) bindings[1]
                , (RelativeLayout) bindings[10]
                , (RelativeLayout) bindings[3]
                , (ImageView) bindings[2]
        );
        // Clearing the tags on the five bound views and the root removes the binding tags once
        // mapping has used them; setRootTag then puts this binding on the root.
        this.historyDeleteAll.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.searchCancelBtn.setTag(null);
        this.searchEditText.setTag(null);
        this.searchTextDelBtn.setTag(null);
        this.searchSubmitBtn.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new ClickCallback(this, 4);
        // Each ClickCallback sends clicks to _internalCallbackOnClick with its id. Id 4 is set on
        // historyDeleteAll and clears history, 2 on searchSubmitBtn and searches the current
        // keyword, 1 on searchTextDelBtn and requests focus, and 3 on searchCancelBtn and hides
        // autocomplete.
        migrationClickListener = new ClickCallback(this, 2);
        selectAllClickListener = new ClickCallback(this, 1);
        clearClickListener = new ClickCallback(this, 3);
        // Must come after the callbacks are created, because the rebind it schedules attaches them
        // to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The 0b10 bit alone still passes the 0b11 test in executeBindings, so a full
            // invalidation rewires the listeners and also refreshes the text and watcher.
            dirtyFlags = 0b10;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Sets only bit 0b1, so the next executeBindings refreshes the keyword and watcher but
            // leaves the click and inverse text listeners as they are.
            dirtyFlags |= 0b1;
        }
        // Notifies anything observing this binding that variable 9 changed; this happens before
        // the scheduled rebind runs.
        notifyPropertyChanged(9);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls before the next frame lead to one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the number each ClickCallback was built with in the constructor; an id
        // outside 1 to 4 matches no case and has no effect.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                SearchViewModel viewModel = this.viewModel;
                // Reading the field once into a local means a null view model turns the click into
                // a no-op.
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.requestFocus();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                SearchViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.searchCurrentKeyword();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                SearchViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.hideAutoComplete();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                SearchViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.requestClearHistory();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setViewModel that arrives
            // during this pass sets a fresh bit and gets its own rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        String viewModelKeyword = null;
        TextWatcher viewModelTextWatcher = null;
        SearchViewModel viewModel = this.viewModel;

        // Example: after setViewModel alone the flags are 0b1, so this block and the text block
        // run but the listener block (0b10) does not. After invalidateAll the flags are 0b10, and
        // all three blocks run.
        if ((dirtyFlags & 0b11) != 0) {
            // When the view model is null, both locals stay null and are passed on as null below.
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelTextWatcher = viewModel.getTextWatcher();
                viewModelKeyword = viewModel.getKeyword();
            }
        }
        if ((dirtyFlags & 0b10) != 0) {
            this.historyDeleteAll.setOnClickListener(backClickListener);
            this.searchCancelBtn.setOnClickListener(clearClickListener);
            // Passing searchTextListener as the last argument makes every text change call it,
            // which sends the text to setKeyword; the three nulls add no before, on or after
            // hooks.
            TextViewBindingAdapter.setTextWatcher(this.searchEditText, null, null, null, this.searchTextListener);
            this.searchSubmitBtn.setOnClickListener(migrationClickListener);
            this.searchTextDelBtn.setOnClickListener(selectAllClickListener);
        }
        if ((dirtyFlags & 0b11) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text already matches. As a
            // result, a keyword that comes back after an edit does not rewrite the EditText or
            // pass through the inverse listener again.
            TextViewBindingAdapter.setText(this.searchEditText, viewModelKeyword);
            // Removing the previously attached watcher first keeps the EditText from holding the
            // old and the new view model watcher at once.
            if (attachedTextWatcher != null) {
                this.searchEditText.removeTextChangedListener(attachedTextWatcher);
            }
            this.searchEditText.addTextChangedListener(viewModelTextWatcher);
            // Remembered so that the next pass can detach exactly this watcher.
            attachedTextWatcher = viewModelTextWatcher;
        }
    }
}
