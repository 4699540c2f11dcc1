/*
 * Binds the login screen to a LoginViewModel and a CaptchaViewModel. The constructor maps the
 * inflated view tree into a 21-slot array, keeps the views it needs and creates listeners that
 * each carry a source id. Setters and changes in the included captcha binding set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits, attaches
 * every listener on the first pass, and writes id and pw into the two editors. Typed text flows
 * back through two inverse listeners into setId and setPw, and clicks are dispatched by source id
 * to view model methods, which are skipped while no view model is set.
 */
package com.drabenia.auth.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.drabenia.auth.BR;
import com.drabenia.auth.R;
import com.drabenia.auth.generated.callback.OnCheckedChangeListener;
import com.drabenia.auth.generated.callback.OnClickListener;
import com.drabenia.auth.presentation.viewmodel.CaptchaViewModel;
import com.drabenia.auth.presentation.viewmodel.LoginViewModel;

public class ActivityAuthLoginBindingImpl extends ActivityAuthLoginBinding implements OnClickListener.Listener, OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 21 slots match the count given to mapBindings. The view at index 5 holds the
        // included captcha layout, and that layout's binding lands at index 14, the slot the
        // private constructor casts to ViewAuthCaptchaBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(5,
                new String[]{"view_auth_captcha"},
                new int[]{14},
                new int[]{R.layout.view_auth_captcha});
        // These views are found only by id and bound to no expression, so they get fixed slots 15
        // to 20 in the same array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.underline_id, 15);
        sViewsWithIds.put(R.id.underline_pw, 16);
        sViewsWithIds.put(R.id.login_error, 17);
        sViewsWithIds.put(R.id.login_error_message, 18);
        sViewsWithIds.put(R.id.ad_layout, 19);
        sViewsWithIds.put(R.id.login_ad_webview, 20);
    }

    // views
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;

    // checkedChangeListener
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback9;
    // clickListener
    @Nullable
    private final View.OnClickListener mCallback15;
    @Nullable
    private final View.OnClickListener mCallback13;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback14;
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback7;
    // Inverse Binding Event Handlers
    private InverseBindingListener loginIdEditorandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the id editor's text changes and writes the current text back through setId;
        // if no view model is set, the text is dropped and the editor keeps it alone.
        @Override
        public void onChange() {
            // Inverse of viewModel.getId() is viewModel.setId(text)
            String text = TextViewBindingAdapter.getTextString(loginIdEditor);
            // viewModel
            LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setId(((java.lang.String) (text)));
            }
        }
    };
    private InverseBindingListener loginPwEditorandroidTextAttrChanged = new InverseBindingListener() {
        // Same path as the id listener, for the password editor and setPw, with the same drop when
        // the view model is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.getPw() is viewModel.setPw(text)
            String text = TextViewBindingAdapter.getTextString(loginPwEditor);
            // viewModel
            LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setPw(((java.lang.String) (text)));
            }
        }
    };
    // bit 0: viewCaptcha, bit 1: captchaViewModel, bit 2: viewModel, bit 3: initial binding
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root using the two static tables and returns the slot array that the
     * private constructor casts by index.
     */
    public ActivityAuthLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    /**
     * The 1 passed up is the number of observed local fields: the captcha binding is local field
     * 0, which onFieldChange handles. Every cast index here must match the slot mapBindings
     * assigned, for example index 2 for the id editor and 3 for the password editor.
     */
    private ActivityAuthLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (RelativeLayout) bindings[19]
                , (WebView) bindings[20]
                , (RelativeLayout) bindings[6]
                , (RelativeLayout) bindings[5]
                , (CheckBox) bindings[7]
                , (LinearLayout) bindings[17]
                , (TextView) bindings[18]
                , (EditText) bindings[2]
                , (EditText) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[15]
                , (View) bindings[16]
                , (ViewAuthCaptchaBinding) bindings[14]
        );
        // mapBindings finds these views through their tags; once each view is captured, its tag is
        // reset to null.
        this.loginButton.setTag(null);
        this.loginCaptcha.setTag(null);
        this.loginCheckbox.setTag(null);
        this.loginIdEditor.setTag(null);
        this.loginPwEditor.setTag(null);
        this.loginRootView.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Registers the captcha binding as a child, so its changes reach onFieldChange as local
        // field 0.
        setContainedBinding(this.viewCaptcha);
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 10);
        // The second argument is the source id handed back to _internalCallbackOnClick. For
        // example, mCallback8 carries 3, executeBindings attaches it to loginButton, and id 3
        // calls onLogin. The checked listener mCallback9 carries 4 and is the only one routed to
        // _internalCallbackOnCheckedChanged.
        mCallback13 = new OnClickListener(this, 8);
        mCallback11 = new OnClickListener(this, 6);
        mCallback8 = new OnClickListener(this, 3);
        mCallback6 = new OnClickListener(this, 1);
        mCallback14 = new OnClickListener(this, 9);
        mCallback12 = new OnClickListener(this, 7);
        mCallback10 = new OnClickListener(this, 5);
        mCallback9 = new OnCheckedChangeListener(this, 4);
        mCallback7 = new OnClickListener(this, 2);
        // Sets the initial-binding bit, so the first executeBindings attaches all listeners and
        // loads the editors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 8 rather than OR-ing it, so any pending bits collapse to the initial bit
            // alone. That is enough, because 8 also falls inside the 0xc mask that re-reads the
            // view model.
            mDirtyFlags = 8;
        }
        // The included captcha binding is invalidated as well, so both rebind in full.
        viewCaptcha.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings are pending if this object has dirty bits or the captcha child still has
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewCaptcha.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than the two variables this layout declares, so a caller
        // can tell the variable was not taken.
        boolean variableSet = true;
        if (BR.captchaViewModel == variableId) {
            setCaptchaViewModel((CaptchaViewModel) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCaptchaViewModel(@Nullable CaptchaViewModel CaptchaViewModel) {
        this.mCaptchaViewModel = CaptchaViewModel;
        synchronized (this) {
            // Bit 1 marks the captcha view model. The click handler reads mCaptchaViewModel at
            // click time, so onLogin always gets the latest value.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.captchaViewModel);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel mViewModel) {
        this.mViewModel = mViewModel;
        synchronized (this) {
            // Bit 2 falls inside the 0xc mask, so the next pass re-reads id and pw from the new
            // view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included captcha binding observes the same lifecycle as this screen.
        viewCaptcha.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the captcha binding, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewCaptcha((ViewAuthCaptchaBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewCaptcha(ViewAuthCaptchaBinding ViewViewCaptcha, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0 and asks for a rebind; a change to a
        // single field returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Each case matches the id baked into one listener. For example, a tap on mboundView10
        // goes through mCallback12 with id 7 and calls onJoin; a tap on mboundView1 carries id 1
        // and calls onBackBtn.
        switch (sourceId) {
            case 10: {
                // viewModel
                LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCustomCenter();
                }
                break;
            }
            case 8: {
                // viewModel
                LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPrivatePolicy();
                }
                break;
            }
            case 6: {
                // viewModel
                LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onFindPW();
                }
                break;
            }
            // Login hands the current captcha view model to onLogin even when it is null; only the
            // login view model must be non-null.
            case 3: {
                // viewModel
                LoginViewModel viewModel = mViewModel;
                // captchaViewModel
                CaptchaViewModel captchaViewModel = mCaptchaViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLogin(captchaViewModel);
                }
                break;
            }
            case 1: {
                // viewModel
                LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBackBtn();
                }
                break;
            }
            case 9: {
                // viewModel
                LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLegalPolicy();
                }
                break;
            }
            case 7: {
                // viewModel
                LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onJoin();
                }
                break;
            }
            case 5: {
                // viewModel
                LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onFindID();
                }
                break;
            }
            case 2: {
                // viewModel
                LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onHelp();
                }
                break;
            }
        }
    }

    /**
     * Only the checkbox listener (id 4) reaches this method, so sourceId is not examined and the
     * new checked state goes straight to onAutoLogin.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton button, boolean checked) {
        // viewModel
        LoginViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onAutoLogin(checked);
        }
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a setter that runs during binding
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.id
        java.lang.String currentViewModelId = null;
        // viewModel.pw
        java.lang.String currentViewModelPw = null;
        // viewModel
        LoginViewModel viewModel = mViewModel;

        // 0xc covers bit 2 (view model) and bit 3 (initial). setViewModel gives 0x4 and the
        // initial pass gives 8, so both match; a captcha-only change (0x1) skips the read. A null
        // view model leaves both strings null.
        if ((dirtyFlags & 0xcL) != 0) {
            // read viewModel.id, viewModel.pw
            if (viewModel != null) {
                currentViewModelId = viewModel.getId();
                currentViewModelPw = viewModel.getPw();
            }
        }

        // Listeners are attached only on the initial pass. They look up mViewModel when an event
        // fires, so a later setViewModel needs no re-attachment.
        if ((dirtyFlags & 8) != 0) {
            this.loginButton.setOnClickListener(mCallback8);
            CompoundButtonBindingAdapter.setListeners(this.loginCheckbox, mCallback9, null);
            TextViewBindingAdapter.setTextWatcher(this.loginIdEditor, null, null, null, loginIdEditorandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.loginPwEditor, null, null, null, loginPwEditorandroidTextAttrChanged);
            this.mboundView1.setOnClickListener(mCallback6);
            this.mboundView10.setOnClickListener(mCallback12);
            this.mboundView11.setOnClickListener(mCallback13);
            this.mboundView12.setOnClickListener(mCallback14);
            this.mboundView13.setOnClickListener(mCallback15);
            this.mboundView4.setOnClickListener(mCallback7);
            this.mboundView8.setOnClickListener(mCallback10);
            this.mboundView9.setOnClickListener(mCallback11);
        }
        // Uses the same mask as the read above, so the editors are written only when id and pw
        // were just read, or with null when no view model is set.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.loginIdEditor, currentViewModelId);
            TextViewBindingAdapter.setText(this.loginPwEditor, currentViewModelPw);
        }
        // Runs the captcha child's pending bindings in the same pass, whatever the bits were.
        ViewDataBinding.executeBindingsOn(viewCaptcha);
    }
}
