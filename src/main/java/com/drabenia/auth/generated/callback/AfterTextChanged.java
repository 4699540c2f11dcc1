/*
 * Forwards each after-text-changed event to a shared Listener, tagged with the source id fixed at
 * construction, so one listener can tell which bound view changed.
 */
package com.drabenia.auth.generated.callback;

public final class AfterTextChanged implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged {
    final Listener mListener;
    final int mSourceId;

    public AfterTextChanged(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    public void afterTextChanged(android.text.Editable s) {
        // A null listener fails here with NullPointerException, not at construction.
        this.mListener._internalCallbackAfterTextChanged(this.mSourceId, s);
    }

    public static interface Listener {
        public void _internalCallbackAfterTextChanged(int sourceId, android.text.Editable s);
    }
}
