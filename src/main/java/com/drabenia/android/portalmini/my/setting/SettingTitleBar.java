/*
 * Custom title row that inflates its own layout into itself and takes its title text from XML
 * attributes. The constructor runs applyAttributes, which has to inflate before it can find the
 * title view.
 */
package com.drabenia.android.portalmini.my.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.android.portalmini.AttrStyles;
import com.drabenia.android.portalmini.R;

public class SettingTitleBar extends LinearLayout
{
    public SettingTitleBar(final Context context, final AttributeSet set) {
        super(context, set);
        this.applyAttributes(context, set);
    }

    private void applyAttributes(final Context context, final AttributeSet set) {
        LayoutInflater.from(context).inflate(R.layout.setting_title_bar, this, true);
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, AttrStyles.SETTING_TITLE_BAR);
        // Only index 0, the first attribute of AttrStyles.SETTING_TITLE_BAR, is handled, and its
        // string becomes the title; attributes not given in XML are not visited.
        for (int indexCount = obtainStyledAttributes.getIndexCount(), i = 0; i < indexCount; ++i) {
            switch (obtainStyledAttributes.getIndex(i)) {
                case 0: {
                    ((TextView)this.findViewById(R.id.title)).setText(obtainStyledAttributes.getString(i));
                    break;
                }
            }
        }
        // Hands the TypedArray back to the framework, so it must not be read after this call.
        obtainStyledAttributes.recycle();
    }
}
