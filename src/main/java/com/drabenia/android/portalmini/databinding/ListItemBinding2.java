/*
 * Holds the ten views of the list_item layout as public final fields for a concrete subclass to
 * fill: thumbnail and check images, title, subtitle and date texts, a divider and several
 * containers. The static factories either inflate list_item through
 * ViewDataBinding.inflateInternal or attach to an existing view through ViewDataBinding.bind. They
 * use DataBindingUtil.getDefaultComponent() unless a component is given. No variables or binding
 * logic live here.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.ResourceIds;

public abstract class ListItemBinding2 extends ViewDataBinding {

    @NonNull
    public final View bottomLayout;
    @NonNull
    public final ImageView check;
    @NonNull
    public final TextView date;
    @NonNull
    public final View listDivider;
    @NonNull
    public final LinearLayout menuLayout;
    @NonNull
    public final ConstraintLayout openLayout;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final TextView title;
    @NonNull
    public final LinearLayout titleLayout;

    /**
     * Each argument is stored once in the field of the same name. Subclasses must pass the views
     * in this order, and bottomLayout and listDivider are typed only as View.
     */
    protected ListItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , View bottomLayout
        , ImageView check
        , TextView date
        , View listDivider
        , LinearLayout menuLayout
        , ConstraintLayout openLayout
        , TextView subTitle
        , ImageView thumbnail
        , TextView title
        , LinearLayout titleLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.check = check;
        this.date = date;
        this.listDivider = listDivider;
        this.menuLayout = menuLayout;
        this.openLayout = openLayout;
        this.subTitle = subTitle;
        this.thumbnail = thumbnail;
        this.title = title;
        this.titleLayout = titleLayout;
    }

    @NonNull
    public static ListItemBinding2 inflateView(@NonNull LayoutInflater inflater) {
        // Returns an unattached root with no parent layout parameters, so the caller must add it
        // to a hierarchy.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemBinding2 inflateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing the parent with attachToRoot false gives the root the parent's layout parameters
        // without adding it to the parent.
        return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemBinding2 inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.LayoutIds.list_item, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ListItemBinding2 inflateViewWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // Inflates the same way as the overload above, but passes the parent and the attach flag
        // straight through.
        return ViewDataBinding.inflateInternal(inflater, ResourceIds.LayoutIds.list_item, root, attachToRoot,
                bindingComponent);
    }

    public static ListItemBinding2 bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemBinding2 bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must already be the root of an inflated list_item, because the returned binding
        // is cast to this type.
        return (ListItemBinding2) ViewDataBinding.bind(bindingComponent, view, ResourceIds.LayoutIds.list_item);
    }
}
