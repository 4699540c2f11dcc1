/*
 * Concrete binding for the bottom bar: it locates the views of the inflated tree, wires five of
 * the buttons to ClickCallback listeners and forwards each click to the current
 * BottomBarViewModel. Construction maps the views, builds the listeners and calls invalidateAll,
 * whose dirty bit makes the next executeBindings install them. setViewModel only stores the model
 * and requests a rebind; the model is read again on every click, so swapping or clearing it takes
 * effect without reinstalling listeners. dirtyFlags is shared between the setters and
 * executeBindings and is only touched under synchronized(this).
 */
package com.drabenia.android.portalmini.databinding;

import android.util.SparseIntArray;
import android.view.View;

public class BottomBarBindingImpl extends BottomBarBinding implements com.drabenia.android.portalmini.generated.callback.ClickCallback.ClickListener{

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Views reached by id rather than by tag: each value is the slot mapBindings fills in the
     * bindings array, so slots 6 to 9 here must match the casts in the private constructor.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.drabenia.android.portalmini.R.id.bottom_btn_layout_upper_line, 6);
        viewsWithIds.put(com.drabenia.android.portalmini.R.id.bottom_btn_layout, 7);
        viewsWithIds.put(com.drabenia.android.portalmini.R.id.bottom_bar_history, 8);
        viewsWithIds.put(com.drabenia.android.portalmini.R.id.bottom_bar_share, 9);
    }
    


    /**
     * The layout's root LinearLayout, kept privately because BottomBarBinding has no field for it.
     */
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout bottomBarRoot;

    /**
     * Each listener is a ClickCallback with a fixed source id (back 1, forward 2, refresh 3, home
     * 4, menu 5) that _internalCallbackOnClick switches on; changing an id here means changing the
     * matching case too.
     */
    @androidx.annotation.Nullable
    private final View.OnClickListener backClickListener;

    @androidx.annotation.Nullable
    private final View.OnClickListener menuClickListener;
    @androidx.annotation.Nullable
    private final View.OnClickListener refreshClickListener;

    @androidx.annotation.Nullable
    private final View.OnClickListener homeClickListener;


    @androidx.annotation.Nullable
    private final View.OnClickListener forwardClickListener;



    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2 before any
     * rebind.
     */
    private long dirtyFlags = -1L;

    /**
     * The size 10 covers slots 0 to 9: slot 0 is the root and slots 1 to 5 are views found by
     * their binding tags, while 6 to 9 come from viewsWithIds.
     */
    public BottomBarBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private BottomBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument position decides the field: slot 3 becomes bottomBarRefresh and slot 8
        // bottomBarHistory, following BottomBarBinding's constructor order rather than slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[6]
            );
        // Clears the tags used during mapping; setRootTag then marks root so this binding can be
        // looked up from the root view later.
        this.bottomBarBack.setTag(null);
        this.bottomBarForward.setTag(null);
        this.bottomBarHome.setTag(null);
        this.bottomBarMenu.setTag(null);
        this.bottomBarRefresh.setTag(null);
        this.bottomBarRoot = (android.widget.LinearLayout) bindings[0];
        this.bottomBarRoot.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 1);
        menuClickListener = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 5);
        refreshClickListener = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 3);
        homeClickListener = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 4);
        forwardClickListener = new com.drabenia.android.portalmini.generated.callback.ClickCallback(this, 2);
        // Comes after the listeners are created, because the rebind it requests is what installs
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 from setViewModel is dropped; nothing
                // is lost since executeBindings acts only on 0x2.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while either bit is set, from construction or a setter until executeBindings
            // clears the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is recognised, the same id setViewModel passes to
        // notifyPropertyChanged; any other id returns false and the value is ignored, and a value
        // of another type fails the cast with ClassCastException.
        if (9 == variableId) {
            setViewModel((com.drabenia.android.portalmini.presentation.viewmodel.BottomBarViewModel) variable);
        }
        else  {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable com.drabenia.android.portalmini.presentation.viewmodel.BottomBarViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Marks the model bit; executeBindings has no work for it, so the rebind changes no
            // view while clicks pick up the new model directly from the field.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock so a flag set while the views below are updated
            // survives for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listeners are set only after a full invalidation; bottomBarHistory and bottomBarShare
        // are reached by id but get no listener here.
        if ((dirtyFlags & 0x2L) != 0) {
            this.bottomBarBack.setOnClickListener(backClickListener);
            this.bottomBarForward.setOnClickListener(forwardClickListener);
            this.bottomBarHome.setOnClickListener(homeClickListener);
            this.bottomBarMenu.setOnClickListener(menuClickListener);
            this.bottomBarRefresh.setOnClickListener(refreshClickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Example: tapping bottomBarRefresh runs the ClickCallback with id 3, which lands in case
        // 3 and calls onRefresh if a model is set; with no model every case does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.drabenia.android.portalmini.presentation.viewmodel.BottomBarViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Testing the local copy rather than the field means a setViewModel(null) after
                // the check cannot turn the call below into a NullPointerException.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onBackClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.drabenia.android.portalmini.presentation.viewmodel.BottomBarViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMenuClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.drabenia.android.portalmini.presentation.viewmodel.BottomBarViewModel viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onRefresh();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.drabenia.android.portalmini.presentation.viewmodel.BottomBarViewModel viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onHomeClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.drabenia.android.portalmini.presentation.viewmodel.BottomBarViewModel viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onForwardClick();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): unbound, set by invalidateAll
    flag mapping end*/
}
