/*
 * Adapts View.OnClickListener to a ClickListener that also gets a fixed sourceId. One listener can
 * then serve several views and tell their clicks apart by id.
 */
package com.drabenia.android.portalmini.generated.callback;

public final class ClickCallback implements android.view.View.OnClickListener {
    final ClickListener listener;
    final int sourceId;

    public ClickCallback(ClickListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        this.listener._internalCallbackOnClick(
                sourceId , callbackArg_0);
    }

    public interface ClickListener {
        public void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
