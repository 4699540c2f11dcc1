/*
 * Exposes the six views of the guide_list layout as final typed fields and creates or attaches
 * that binding; among them are a RecyclerView for items and a SettingTitleBar. The convenience
 * inflate and bind overloads supply DataBindingUtil's default component and hand off to the
 * overloads that take a component. Those call ViewDataBinding with guide_list and cast the result
 * to GuideListBinding. Concrete subclasses pass the views to the protected constructor, which
 * assigns each field once.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.View;

public abstract class GuideListBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout guideMessageLayout;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout guideSecondaryLayout;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView itemList;
    @androidx.annotation.NonNull
    public final android.widget.TextView message;
    @androidx.annotation.NonNull
    public final android.widget.TextView secondaryMessage;
    @androidx.annotation.NonNull
    public final com.drabenia.android.portalmini.presentation.view.SettingTitleBar settingTitleBar;
    protected GuideListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout guideMessageLayout
        , android.widget.LinearLayout guideMessageLayout2
        , androidx.recyclerview.widget.RecyclerView itemList
        , android.widget.TextView message
        , android.widget.TextView message2
        , com.drabenia.android.portalmini.presentation.view.SettingTitleBar settingTitleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideMessageLayout = guideMessageLayout;
        // The parameters guideMessageLayout2 and message2 land in guideSecondaryLayout and
        // secondaryMessage. Views arrive by position, so this pairing must be kept when either
        // side is renamed or reordered.
        this.guideSecondaryLayout = guideMessageLayout2;
        this.itemList = itemList;
        this.message = message;
        this.secondaryMessage = message2;
        this.settingTitleBar = settingTitleBar;
    }
    @androidx.annotation.NonNull
    public static GuideListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Resolves to the (LayoutInflater, Object) overload, the only two-argument inflate, so no
        // parent view is used.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static GuideListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @androidx.annotation.NonNull
    public static GuideListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        // A null parent with attachToRoot false yields a detached view that the caller must add to
        // a hierarchy.
        return (GuideListBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.guide_list, null, false, bindingComponent);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static GuideListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // If attachToRoot is true, the new view is added to root; otherwise root, when non-null,
        // only provides layout parameters.
        return (GuideListBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.guide_list, root, attachToRoot, bindingComponent);
    }
    public static GuideListBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GuideListBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        // Binds an already inflated view instead of creating one; the cast depends on guide_list
        // mapping to a GuideListBinding.
        return (GuideListBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.guide_list);
    }
}
