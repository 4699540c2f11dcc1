/*
 * Binds the captcha layout's views to a CaptchaViewModel. Four image buttons each get a generated
 * click listener with ids 1 to 4, and _internalCallbackOnClick maps those ids to onChangeToVoice,
 * onRefresh, onChangeToImage and onRefresh. The editor text works in both directions.
 * executeBindings writes getEditor() into the EditText, and a text watcher's inverse listener
 * writes user edits back through setEditor. Dirty bit 1 marks a new view model and bit 2 marks
 * full invalidation. A pass reattaches listeners only on bit 2 but refreshes the text on either
 * bit.
 */
package com.drabenia.auth.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.drabenia.auth.BR;
import com.drabenia.auth.R;
import com.drabenia.auth.generated.callback.OnClickListener;
import com.drabenia.auth.presentation.viewmodel.CaptchaViewModel;

public class ViewAuthCaptchaBindingImpl extends ViewAuthCaptchaBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * Runs whenever the EditText's text changes. It reads the text as a String and stores it in
     * the view model. Text typed while no view model is set is not stored anywhere.
     */
    private androidx.databinding.InverseBindingListener captchaUserEditorandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(captchaUserEditor);
            CaptchaViewModel mViewModel = ViewAuthCaptchaBindingImpl.this.mViewModel;
            if (mViewModel != null) {
                mViewModel.setEditor(text);
            }
        }
    };
    /**
     * Bit 1 means the view model was replaced and bit 2 means a full rebind. The mask 3 tests for
     * either.
     */
    private long mDirtyFlags;

    static {
        android.util.SparseIntArray sparseIntArray = new android.util.SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.captcha_info, 6);
        sViewsWithIds.put(R.id.captcha_image_layout, 7);
        sViewsWithIds.put(R.id.captcha_image, 8);
        sViewsWithIds.put(R.id.captcha_voice_layout, 9);
        sViewsWithIds.put(R.id.captcha_user, 10);
        sViewsWithIds.put(R.id.captcha_user_result, 11);
        sViewsWithIds.put(R.id.captcha_user_result_correct, 12);
        sViewsWithIds.put(R.id.captcha_user_result_incorrect, 13);
        sViewsWithIds.put(R.id.captcha_border, 14);
    }

    public ViewAuthCaptchaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 sizes the array for slots 0 to 14, matching the highest index in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        CaptchaViewModel mViewModel;

        // sourceId is the id given to each OnClickListener in the constructor
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId != 3) {
                    if (sourceId != 4) {
                        return;
                    }
                    mViewModel = this.mViewModel;
                    if (mViewModel == null) {
                        return;
                    }
                    mViewModel.onRefresh();
                    return;
                }
                mViewModel = this.mViewModel;
                if (mViewModel != null) {
                    mViewModel.onChangeToImage();
                    return;
                }
                return;
            }
            mViewModel = this.mViewModel;
            if (mViewModel != null) {
                mViewModel.onRefresh();
                return;
            }
            return;
        }
        mViewModel = this.mViewModel;
        if (mViewModel != null) {
            mViewModel.onChangeToVoice();
        }
    }

    @Override
    protected void executeBindings() {
        String editor;
        CaptchaViewModel mViewModel;
        long j;
        // The flags are taken and cleared under the lock, so changes made during this pass
        // schedule another pass instead of being dropped.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Example: after only setViewModel, j is 1, so 3 & 1 is non-zero and the editor value is
        // read. 2 & 1 is 0, so the listeners are left as they are. With no view model, editor
        // stays null and the field is cleared.
        if ((3L & j) != 0) {
            mViewModel = this.mViewModel;
            if (mViewModel != null) {
                editor = mViewModel.getEditor();
            } else {
                editor = null;
            }
        } else {
            editor = null;
        }
        // Bit 2 comes only from invalidateAll, which the constructor calls. Listeners read
        // mViewModel at event time, so a new view model needs no reattachment.
        if ((j & 2) != 0) {
            this.captchaImageChangeToVoice.setOnClickListener(this.mCallback1);
            this.captchaImageRefresh.setOnClickListener(this.mCallback2);
            // Only the after-change hook is supplied. It fires the inverse listener, which copies
            // the edited text into the view model.
            TextViewBindingAdapter.setTextWatcher(this.captchaUserEditor, null, null, null, this.captchaUserEditorandroidTextAttrChanged);
            this.captchaVoiceChangeToImage.setOnClickListener(this.mCallback3);
            this.captchaVoiceRefresh.setOnClickListener(this.mCallback4);
        }

        if ((3L & j) != 0) {
            // The adapter skips the write when the text already matches. This keeps the cursor in
            // place after edits that setEditor has just mirrored back.
            TextViewBindingAdapter.setText(this.captchaUserEditor, editor);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, so a pending bit 1 is dropped. Bit 2 alone still triggers
            // both the text and listener blocks, because 3 & 2 is non-zero.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is recognised; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((CaptchaViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CaptchaViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // This schedules a pass that refreshes the editor text from the new view model.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields (local field count 0), so property changes inside the
        // view model do not trigger a rebind here.
        return false;
    }

    private ViewAuthCaptchaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Array slots are passed in the parent constructor's parameter order: bound views come
        // from slots 1 to 5 and id-only views from slots 6 to 14.
        super(bindingComponent, root, 0, (View) bindings[14], (ImageView) bindings[8], (ImageView) bindings[1], (RelativeLayout) bindings[7], (ImageView) bindings[2], (RelativeLayout) bindings[6], (RelativeLayout) bindings[10], (EditText) bindings[5], (RelativeLayout) bindings[11], (LinearLayout) bindings[12], (LinearLayout) bindings[13], (ImageView) bindings[3], (RelativeLayout) bindings[9], (ImageView) bindings[4]);
        this.mDirtyFlags = -1L;
        // These clears remove the tags the layout used so mapBindings could find the bound views.
        this.captchaImageChangeToVoice.setTag(null);
        this.captchaImageRefresh.setTag(null);
        this.captchaUserEditor.setTag(null);
        this.captchaVoiceChangeToImage.setTag(null);
        this.captchaVoiceRefresh.setTag(null);
        androidx.constraintlayout.widget.ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(root);
        // The ids given here come back as sourceId in _internalCallbackOnClick, so they must stay
        // in step with the switch there.
        this.mCallback3 = new OnClickListener(this, 3);
        this.mCallback4 = new OnClickListener(this, 4);
        this.mCallback1 = new OnClickListener(this, 1);
        this.mCallback2 = new OnClickListener(this, 2);
        // Sets bit 2 so the first pass attaches all listeners and the text watcher.
        invalidateAll();
    }
}
