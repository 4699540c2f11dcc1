/*
 * Wraps one mediation adapter. requestAd stores the processor listener and gives the adapter the
 * call event, release destroys the adapter and drops the listener, and subclasses add
 * format-specific requests and callbacks.
 */
package com.naver.gfpsdk;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.internal.AdCallEvent;
import com.naver.gfpsdk.mediation.GfpAdAdapter;

abstract class AdapterStrategy<T extends GfpAdAdapter> {

    @NonNull
    protected final T adapter;
    protected AdapterProcessorListener adapterProcessorListener;

    public AdapterStrategy(@NonNull T adapter) {
        this.adapter = adapter;
    }

    /**
     * Clearing the listener means callbacks arriving after release reach no mediator, which is why
     * subclasses null-check it.
     */
    @CallSuper
    public void release() {
        adapter.destroy();
        adapterProcessorListener = null;
    }

    /**
     * Subclass overrides call this first so the listener is set before the adapter can call back.
     */
    @CallSuper
    public void requestAd(@NonNull AdapterProcessorListener listener, AdCallEvent callEvent) {
        adapterProcessorListener = listener;
        adapter.setEvent(callEvent);
    }

    public final String getAdProviderName() {
        return adapter.getAdProviderName();
    }

    public final GfpAdAdapter getAdapter() {
        return adapter;
    }

    @Nullable
    public final AdContextInfo getAdContextInfo() {
        return adapter.getAdContextInfo();
    }
}
