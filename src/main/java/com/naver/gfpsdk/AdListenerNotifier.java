/*
 * Static helpers forward adapter events to the UnifiedAdApi held by a UnifiedAdMediator. Each
 * method looks up the api through apiOf and drops the event when the mediator is of another kind
 * or its api is null, as it is after the mediator is destroyed.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Relays adapter events from a mediator to the ad event listener of its {@link UnifiedAdApi}.
 * Banner views and full-screen managers hear of events from their strategies directly, so other
 * mediators need nothing here.
 */
final class AdListenerNotifier {

    /**
     * Private, because the class only offers static methods.
     */
    private AdListenerNotifier() {
    }

    /**
     * Returns null both for mediators that are not unified and for a unified mediator whose api
     * field was cleared, so each caller needs one null check.
     */
    private static UnifiedAdApi apiOf(@NonNull AdMediator<?, ?> mediator) {
        return mediator instanceof UnifiedAdMediator ? ((UnifiedAdMediator) mediator).api : null;
    }

    static void notifyAdClicked(@NonNull AdMediator<?, ?> mediator) {
        UnifiedAdApi api = apiOf(mediator);
        if (api != null) api.reportClicked();
    }

    static void notifyAdError(@NonNull AdMediator<?, ?> mediator, GfpError error) {
        UnifiedAdApi api = apiOf(mediator);
        if (api != null) api.reportAdError(error);
    }

    static void notifyAdImpression(@NonNull AdMediator<?, ?> mediator) {
        UnifiedAdApi api = apiOf(mediator);
        if (api != null) api.reportImpression();
    }

    /**
     * The cast is unchecked, so the entries are not checked to be strings at this point.
     */
    @SuppressWarnings("unchecked")
    static void notifyAdMetaChanged(@NonNull AdMediator<?, ?> mediator, Map adMeta) {
        UnifiedAdApi api = apiOf(mediator);
        if (api != null) api.reportMetaChanged((Map<String, String>) adMeta);
    }

    static void notifyAdMuted(@NonNull AdMediator<?, ?> mediator) {
        UnifiedAdApi api = apiOf(mediator);
        if (api != null) api.reportMuted();
    }

    static void notifyAdRendered(@NonNull AdMediator<?, ?> mediator) {
        UnifiedAdApi api = apiOf(mediator);
        if (api != null) api.reportRendered();
    }

    static void notifyAdSizeChanged(@NonNull AdMediator<?, ?> mediator, GfpBannerAdSize size) {
        UnifiedAdApi api = apiOf(mediator);
        if (api != null) api.reportSizeChanged(size);
    }

    /**
     * The slot index is passed on as given, with no range check.
     */
    static void notifyAdSlotClicked(@NonNull AdMediator<?, ?> mediator, int slot) {
        UnifiedAdApi api = apiOf(mediator);
        if (api != null) api.reportSlotClicked(slot);
    }

    static void notifyExpandableAdEvent(@NonNull AdMediator<?, ?> mediator, ExpandableAdEvent event) {
        UnifiedAdApi api = apiOf(mediator);
        if (api != null) api.reportExpandableEvent(event);
    }
}
