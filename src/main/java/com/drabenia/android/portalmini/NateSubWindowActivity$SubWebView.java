/*
 * A BaseWebView for the sub window that keeps every load inside itself. Its context menu hides the
 * new-tab item, and both the active-tab and new-tab open requests go to the owning activity's
 * loadUrl.
 */
package com.drabenia.android.portalmini;

import android.content.Context;
import android.view.ContextMenu;
import android.view.MenuItem;

import com.drabenia.android.browser.BaseWebView;

class NateSubWindowActivity$SubWebView extends BaseWebView {
    final NateSubWindowActivity activity;

    public NateSubWindowActivity$SubWebView(NateSubWindowActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
        // The item may be absent from the menu the base class builds, hence the null check.
        MenuItem item = menu.findItem(R.id.contextMenu_newtab_id);
        if (item != null) {
            item.setVisible(false);
        }
    }

    @Override
    public void openUrlWithActiveTab(String url) {
        this.activity.loadUrl(url);
    }

    /**
     * Despite the new-tab name, the URL replaces the current page in this same view.
     */
    @Override
    public void openUrlWithNewTap(String url) {
        this.activity.loadUrl(url);
    }
}
