/*
 * Mediates one in-stream video ad request for a BaseInStreamAdManager. When the base mediator
 * picks an adapter, onPickedAdapter wraps it in a VideoAdapterStrategy and starts it through
 * adapterProcessor. The strategy then forwards playback events to the manager, and load, error and
 * click outcomes to the processor listener. The strategy keeps its own manager reference, separate
 * from the nullable field that destroy clears.
 */
package com.naver.gfpsdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.ads.NasLogger;
import com.naver.ads.util.Preconditions;
import com.naver.gfpsdk.internal.AdCallEvent;
import com.naver.gfpsdk.internal.AdFormat;
import com.naver.gfpsdk.internal.AdapterType;
import com.naver.gfpsdk.internal.VideoAdMutableParam;
import com.naver.gfpsdk.mediation.GfpVideoAdAdapter;
import com.naver.gfpsdk.mediation.VideoAdapterListener;

import java.util.Collections;
import java.util.Set;

/**
 * In-stream video mediator that reports to its video ad manager. destroy drops the manager, after
 * which adapter events reach no one.
 */
final class VideoAdMediator extends AdMediator<GfpVideoAdAdapter, VideoAdMutableParam> {
    /**
     * Tag under which onFailed logs its warning.
     */
    public static final String VIDEO_TAG = "VideoAdMediator";

    /**
     * Receives failures and log outcomes from this mediator; null after destroy, when onFailed and
     * the log hooks skip it and getRequestTimeout falls back to the SDK default.
     */
    @Nullable
    public BaseInStreamAdManager manager;

    public VideoAdMediator(@NonNull Context context, @NonNull AdParam adParam,
                           @NonNull BaseInStreamAdManager manager) {
        super(context, adParam);
        this.manager = manager;
    }

    @Override
    public AdFormat getProductType() {
        return AdFormat.INSTREAM_VIDEO;
    }

    /**
     * A positive manager timeout wins; with no manager (-1), zero or a negative value the SDK's
     * video request timeout is used, so 5000 gives 5000 and 0 gives the SDK property.
     */
    @Override
    public long getRequestTimeout() {
        final long timeout = manager != null ? manager.getTimeoutMillis() : -1;
        return timeout > 0 ? timeout : GfpSdk.getSdkProperties().getVideoAdRequestTimeout();
    }

    /**
     * Only in-stream adapters are candidates for this mediator.
     */
    @Override
    public Set<AdapterType> getMediatorTypes() {
        return Collections.singleton(AdapterType.INSTREAM);
    }

    /**
     * Logs code, sub-code and message before telling the manager the load failed.
     */
    @Override
    public void onFailed(@NonNull GfpError adError) {
        NasLogger.warn(VIDEO_TAG, "onFailed: code[%d] subCode[%s] message[%s]",
                adError.getErrorCode(), adError.getErrorSubCode(), adError.getErrorMessage());
        if (manager != null) manager.failedToLoad(adError);
    }

    /**
     * mutableParam and manager are checked non-null and captured by the strategy, which keeps that
     * manager even after destroy clears the field; the strategy is set before requestAd so the
     * processor runs this adapter.
     */
    @Override
    public void onPickedAdapter(@NonNull GfpVideoAdAdapter adapter) {
        adapterProcessor.setAdapterStrategy(new VideoAdapterStrategy(
                adapter, Preconditions.checkNotNull(mutableParam), Preconditions.checkNotNull(manager)));
        adapterProcessor.requestAd();
    }

    /**
     * Base logging runs first, then the manager hears of it if still attached; the failure hook
     * below works the same way.
     */
    @Override
    public void onSuccessToLogEvent(String event) {
        super.onSuccessToLogEvent(event);
        if (manager != null) manager.successToLog(event);
    }

    @Override
    public void onFailedToLogEvent(String event, String errorMessage) {
        super.onFailedToLogEvent(event, errorMessage);
        if (manager != null) manager.failedToLog(event, errorMessage);
    }

    @Override
    public void destroy() {
        super.destroy();
        manager = null;
    }

    /**
     * Relays the video adapter's events to the manager, and load, click and error outcomes to the
     * processor listener.
     */
    static final class VideoAdapterStrategy extends AdapterStrategy<GfpVideoAdAdapter>
            implements VideoAdapterListener {
        @NonNull
        final VideoAdMutableParam mutableParam;
        @NonNull
        final BaseInStreamAdManager manager;

        VideoAdapterStrategy(@NonNull GfpVideoAdAdapter adapter, @NonNull VideoAdMutableParam mutableParam,
                             @NonNull BaseInStreamAdManager manager) {
            super(adapter);
            this.mutableParam = mutableParam;
            this.manager = manager;
        }

        /**
         * super.requestAd runs first, then the adapter loads with the mutable param and reports
         * back to this strategy.
         */
        @Override
        public void requestAd(@NonNull AdapterProcessorListener listener, AdCallEvent callEvent) {
            super.requestAd(listener, callEvent);
            adapter.requestAd(mutableParam, this);
        }

        /**
         * The manager gets the adapter's player controller before the processor listener is told
         * of success, with the manager passed as the loaded ad.
         */
        @Override
        public void onAdLoaded(@NonNull GfpVideoAdAdapter adapter) {
            manager.successToLoad(adapter.getPlayerController());
            if (adapterProcessorListener != null) adapterProcessorListener.onSuccessToLoad(manager);
        }

        /**
         * A load error goes only to the processor listener, not to the manager.
         */
        @Override
        public void onLoadError(@NonNull GfpVideoAdAdapter adapter, @NonNull GfpError gfpError) {
            if (adapterProcessorListener != null) adapterProcessorListener.onFailedToLoad(gfpError);
        }

        @Override
        public void onAdStarted(@NonNull GfpVideoAdAdapter adapter) {
            manager.adStarted();
        }

        /**
         * A start error goes to both the manager and the processor listener, as a click does.
         */
        @Override
        public void onStartError(@NonNull GfpVideoAdAdapter adapter, @NonNull GfpError gfpError) {
            manager.adError(gfpError);
            if (adapterProcessorListener != null) adapterProcessorListener.onAdError(gfpError);
        }

        @Override
        public void onAdClicked(@NonNull GfpVideoAdAdapter adapter) {
            manager.adClicked();
            if (adapterProcessorListener != null) adapterProcessorListener.onAdClicked();
        }

        /**
         * Resume, pause, skip and completion go only to the manager.
         */
        @Override
        public void onAdResumed(@NonNull GfpVideoAdAdapter adapter) {
            manager.adResumed();
        }

        @Override
        public void onAdPaused(@NonNull GfpVideoAdAdapter adapter) {
            manager.adPaused();
        }

        @Override
        public void onAdSkipped(@NonNull GfpVideoAdAdapter adapter) {
            manager.adSkipped();
        }

        @Override
        public void onAdCompleted(@NonNull GfpVideoAdAdapter adapter) {
            manager.adCompleted();
        }
    }
}
