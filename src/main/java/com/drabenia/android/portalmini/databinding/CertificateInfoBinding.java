/*
 * Holds typed references to the certificate text views of R.layout.dialog_popup_sslerror and
 * provides static factories that either inflate that layout or attach to a view already inflated
 * from it. The short factories supply DataBindingUtil.getDefaultComponent() and forward to the
 * variants that take a component. Those variants pass the fixed layout id to the ViewDataBinding
 * base and cast what it returns. Because the class is abstract, an instance always comes from a
 * subclass that hands the six views to the protected constructor.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.drabenia.android.portalmini.R;

/**
 * View references for R.layout.dialog_popup_sslerror: issuer and subject names plus the two validity
 * bounds. Each field is assigned once in the constructor and is final.
 */
public abstract class CertificateInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView issuedByCName;

    @NonNull
    public final TextView issuedByOName;

    @NonNull
    public final TextView issuedToCName;

    @NonNull
    public final TextView issuedToOName;

    @NonNull
    public final TextView validNotAfter;

    @NonNull
    public final TextView validNotBefore;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass will register.
     * The six views must already be resolved by the caller, since they are stored exactly as
     * given.
     */
    protected CertificateInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView issuedByCName, TextView issuedByOName, TextView issuedToCName,
            TextView issuedToOName, TextView validNotAfter, TextView validNotBefore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.issuedByCName = issuedByCName;
        this.issuedByOName = issuedByOName;
        this.issuedToCName = issuedToCName;
        this.issuedToOName = issuedToOName;
        this.validNotAfter = validNotAfter;
        this.validNotBefore = validNotBefore;
    }

    /**
     * Inflates without a parent, so layout params declared on the layout's root are not applied.
     * Use inflateLayoutWithRoot when a container should supply them.
     */
    @NonNull
    public static CertificateInfoBinding inflateLayout(@NonNull LayoutInflater inflater) {
        return inflateLayoutWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the inflated tree is added to root. The returned binding still
     * points at the views of the inflated layout.
     */
    @NonNull
    public static CertificateInfoBinding inflateLayoutWithRoot(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateLayoutWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CertificateInfoBinding inflateLayoutWithRootAndComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object _bindingComponent) {
        // All factories end here or in bind, always with R.layout.dialog_popup_sslerror, so the cast
        // matches that layout's binding.
        return (CertificateInfoBinding)inflateInternal(inflater, R.layout.dialog_popup_sslerror, root, attachToRoot, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static CertificateInfoBinding inflateLayoutWithComponent(
            @NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        return (CertificateInfoBinding)inflateInternal(inflater, R.layout.dialog_popup_sslerror, null, false, _bindingComponent);
    }

    public static CertificateInfoBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CertificateInfoBinding bindViewWithComponent(@NonNull View view,
            @Nullable Object _bindingComponent) {
        // view must come from an inflated R.layout.dialog_popup_sslerror, since the result is cast to
        // this type.
        return (CertificateInfoBinding)bind(_bindingComponent, view, R.layout.dialog_popup_sslerror);
    }
}
