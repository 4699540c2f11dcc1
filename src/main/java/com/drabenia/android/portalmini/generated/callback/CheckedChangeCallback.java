/*
 * Adapts CompoundButton.OnCheckedChangeListener to a CheckedChangeListener that also gets the
 * sourceId fixed at construction. One listener object can then handle several buttons and tell
 * them apart by that id.
 */
package com.drabenia.android.portalmini.generated.callback;

public final class CheckedChangeCallback implements android.widget.CompoundButton.OnCheckedChangeListener {
    final CheckedChangeListener listener;
    final int sourceId;

    public CheckedChangeCallback(CheckedChangeListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // The button and its new checked state are passed through unchanged, with sourceId put in
        // front.
        this.listener._internalCallbackOnCheckedChanged(
                sourceId , callbackArg_0, callbackArg_1);
    }

    public interface CheckedChangeListener {
        public void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1);
    }
}
