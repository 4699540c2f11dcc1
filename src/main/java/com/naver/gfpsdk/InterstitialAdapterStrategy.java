/*
 * Bridges one interstitial adapter's callbacks to two receivers. The manager informs the app, and
 * the adapter processor's listener tracks the mediation outcome. requestAd runs the base step with
 * the processor listener, then sends the request with this strategy as the adapter's listener.
 * Load failures go only to the processor listener, while start and close go only to the manager.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.AdCallEvent;
import com.naver.gfpsdk.internal.InterstitialAdMutableParam;
import com.naver.gfpsdk.mediation.GfpInterstitialAdAdapter;
import com.naver.gfpsdk.mediation.InterstitialAdapterListener;

final class InterstitialAdapterStrategy extends AdapterStrategy<GfpInterstitialAdAdapter> implements InterstitialAdapterListener {

    @NonNull
    public final InterstitialAdMutableParam requestParam;
    @NonNull
    public final GfpInterstitialAdManagerBase manager;

    public InterstitialAdapterStrategy(@NonNull GfpInterstitialAdAdapter adapter,
                                @NonNull InterstitialAdMutableParam requestParam,
                                @NonNull GfpInterstitialAdManagerBase manager) {
        super(adapter);
        this.requestParam = requestParam;
        this.manager = manager;
    }

    @Override
    public void requestAd(@NonNull AdapterProcessorListener processorListener,
                             AdCallEvent adCallEvent) {
        // Base request handling runs before the adapter request, so it is complete before any
        // adapter callback can arrive.
        super.requestAd(processorListener, adCallEvent);
        adapter.requestAd(requestParam, this);
    }

    @Override
    public void onAdLoaded(@NonNull GfpInterstitialAdAdapter adapter) {
        // The manager is told first, so the app's load callback runs before the processor hears of
        // the success.
        manager.notifyAdLoaded();
        if (adapterProcessorListener != null) adapterProcessorListener.onSuccessToLoad(manager);
    }

    @Override
    public void onAdFailedToLoad(@NonNull GfpInterstitialAdAdapter adapter, @NonNull GfpError error) {
        // Only the processor listener hears of a load failure; the manager is not called from
        // here.
        if (adapterProcessorListener != null) adapterProcessorListener.onFailedToLoad(error);
    }

    @Override
    public void onAdClicked(@NonNull GfpInterstitialAdAdapter adapter) {
        manager.notifyAdClicked();
        if (adapterProcessorListener != null) adapterProcessorListener.onAdClicked();
    }

    @Override
    public void onAdStarted(@NonNull GfpInterstitialAdAdapter adapter) {
        manager.notifyAdStarted();
    }

    @Override
    public void onAdFailedToShow(@NonNull GfpInterstitialAdAdapter adapter, @NonNull GfpError error) {
        manager.notifyShowFailed(error);
        // A show failure reaches both the manager and, when present, the processor listener as an
        // ad error.
        if (adapterProcessorListener != null) adapterProcessorListener.onAdError(error);
    }

    @Override
    public void onAdClosed(@NonNull GfpInterstitialAdAdapter adapter) {
        manager.notifyAdClosed();
    }
}
