/*
 * Abstract holder for the notification_setting_item layout. It exposes two RelativeLayout items,
 * two CheckBoxes and three TextViews as public final fields. Its static methods either inflate
 * that layout or bind a view already inflated from it, and return the concrete binding. Overloads
 * without a component pass DataBindingUtil's default component to the overloads that take one.
 */
package com.drabenia.android.portalmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drabenia.android.portalmini.R;

public abstract class SwitchListItemBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.CheckBox primarySwitch;
    @NonNull
    public final RelativeLayout primaryItem;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.CheckBox secondarySwitch;
    @NonNull
    public final RelativeLayout secondaryItem;
    @NonNull
    public final android.widget.TextView secondaryNameText;
    @NonNull
    public final android.widget.TextView infoText;
    protected SwitchListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
         , android.widget.TextView itemName, android.widget.TextView itemName2, TextView itemName2Info
         , android.widget.CheckBox itemSwitch, android.widget.CheckBox itemSwitch2, RelativeLayout listItem, RelativeLayout listItem2) {
        // Parameters map to fields by position, under other names: itemName becomes nameText,
        // itemName2 becomes secondaryNameText and itemName2Info becomes infoText. itemSwitch and
        // itemSwitch2 become primarySwitch and secondarySwitch, and listItem and listItem2 become
        // primaryItem and secondaryItem. A subclass that swaps two arguments of the same type
        // still compiles but stores the wrong views.
        super(_bindingComponent, _root, _localFieldCount);
        this.primarySwitch = itemSwitch;
        this.primaryItem = listItem;
        this.nameText = itemName;
        this.secondarySwitch = itemSwitch2;
        this.secondaryItem = listItem2;
        this.infoText = itemName2Info;
        this.secondaryNameText = itemName2;
    }

    @NonNull

    public static SwitchListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SwitchListItemBinding inflateWithRoot(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithRootAndComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SwitchListItemBinding inflateWithRootAndComponent(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // As with LayoutInflater, attachToRoot true adds the inflated view to root, and false uses
        // root only for layout parameters.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.notification_setting_item, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static SwitchListItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // Inflates with no parent, so the returned binding's root is not in any hierarchy until
        // the caller adds it.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.notification_setting_item, null, false, component);
    }

    public static SwitchListItemBinding bind(@NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SwitchListItemBinding bindWithComponent(@NonNull View view, @androidx.annotation.Nullable Object component) {
       // Finds or creates the binding for a view inflated from notification_setting_item and casts
       // it to this type.
       return (SwitchListItemBinding) androidx.databinding.ViewDataBinding.bind(component, view, R.layout.notification_setting_item);
    }
}
