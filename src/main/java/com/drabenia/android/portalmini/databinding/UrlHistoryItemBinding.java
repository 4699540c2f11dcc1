/*
 * Binds the url_history_item layout resource to a typed object that exposes its eight views and a
 * HistoryViewModel variable. The bind methods wrap a view that already exists, and the inflate
 * methods build the view tree and binding in one step. Each public method without a component
 * argument forwards to a deprecated overload with DataBindingUtil.getDefaultComponent().
 * setViewModel is abstract, so a concrete subclass decides how the model reaches the views, and
 * getViewModel only reads the protected field.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.portalmini.presentation.viewmodel.HistoryViewModel;

public abstract class UrlHistoryItemBinding extends ViewDataBinding {

    /**
     * Starts as null; getViewModel returns whatever was last stored here.
     */
    @Bindable
    protected HistoryViewModel mViewModel;

    @NonNull
    public final RelativeLayout dataLayout;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final RelativeLayout delete;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View divide;

    @NonNull
    public final LinearLayout item;

    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView url;

    /**
     * The TextView, LinearLayout and RelativeLayout parameters come in same-typed pairs, so a
     * swapped argument compiles and silently binds the wrong view; keep the order matching the
     * field list.
     */
    protected UrlHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout dataLayout, TextView dateText, RelativeLayout delete, View divide, LinearLayout item,
            LinearLayout itemLayout, TextView title, TextView url) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dataLayout = dataLayout;
        this.dateText = dateText;
        this.delete = delete;
        this.divide = divide;
        this.item = item;
        this.itemLayout = itemLayout;
        this.title = title;
        this.url = url;
    }

    public static UrlHistoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UrlHistoryItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Qualified so that it reaches the three-argument base-class bind rather than this class's
        // own overloads; the cast throws ClassCastException if the view's binding is another type.
        return ((UrlHistoryItemBinding)ViewDataBinding.bind(component, view, com.drabenia.android.portalmini.ResourceIds.MenuIds.url_history_item));
    }

    /**
     * Same as inflateWithComponent with the default component: the tree has no parent and is not
     * attached.
     */
    @NonNull
    public static UrlHistoryItemBinding inflate3(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UrlHistoryItemBinding inflateWithRoot(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflateWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UrlHistoryItemBinding inflateWithRootAndComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (UrlHistoryItemBinding)inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.url_history_item, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static UrlHistoryItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (UrlHistoryItemBinding)inflateInternal(inflater, com.drabenia.android.portalmini.ResourceIds.MenuIds.url_history_item, null, false,
                component);
    }

    @Nullable
    public HistoryViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable HistoryViewModel viewModel);
}
