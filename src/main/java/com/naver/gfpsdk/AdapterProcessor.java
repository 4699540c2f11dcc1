/*
 * Holds at most one adapter strategy for a mediator and passes the mediator's listener and call
 * event to it when an ad is requested. Replacing or clearing the strategy releases the old one
 * first, and every accessor returns null while none is set.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.naver.gfpsdk.internal.AdCallEvent;
import com.naver.gfpsdk.mediation.GfpAdAdapter;

final class AdapterProcessor {

    public final AdapterProcessorListener listener;
    public final AdCallEvent adCallEvent;

    @VisibleForTesting
    public AdapterStrategy<? extends GfpAdAdapter> adapterStrategy;

    public AdapterProcessor(@NonNull AdapterProcessorListener listener,
                            @NonNull AdCallEvent adCallEvent) {
        this.listener = listener;
        this.adCallEvent = adCallEvent;
    }

    /**
     * Releases the previous strategy before replacing it, so its adapter is destroyed and its
     * listener dropped rather than left running.
     */
    public void setAdapterStrategy(@NonNull AdapterStrategy<? extends GfpAdAdapter> adapterStrategy) {
        if (this.adapterStrategy != null) {
            this.adapterStrategy.release();
        }
        this.adapterStrategy = adapterStrategy;
    }

    @Nullable
    public String getAdProviderName() {
        return adapterStrategy != null ? adapterStrategy.getAdProviderName() : null;
    }

    @Nullable
    public GfpAdAdapter getAdapter() {
        return adapterStrategy != null ? adapterStrategy.getAdapter() : null;
    }

    /**
     * Does nothing when no strategy is set, for example after clear.
     */
    public void requestAd() {
        if (adapterStrategy != null) {
            adapterStrategy.requestAd(listener, adCallEvent);
        }
    }

    @Nullable
    public AdContextInfo getAdContextInfo() {
        return adapterStrategy != null ? adapterStrategy.getAdContextInfo() : null;
    }

    /**
     * Releases and then forgets the strategy; a second call finds null and does nothing.
     */
    public void clear() {
        if (adapterStrategy != null) {
            adapterStrategy.release();
        }
        adapterStrategy = null;
    }
}
