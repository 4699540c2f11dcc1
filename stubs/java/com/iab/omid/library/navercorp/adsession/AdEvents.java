// Stand-in for the IAB Open Measurement SDK (partner build com.iab.omid.library.navercorp, served by
// no registry): only the members the ads library calls. It keeps the session state locally and
// measures nothing; no verification script is loaded or run.
package com.iab.omid.library.navercorp.adsession;

import com.iab.omid.library.navercorp.adsession.media.VastProperties;

public final class AdEvents {
    private final AdSession adSession;

    private AdEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        if (adSession == null) {
            throw new IllegalArgumentException("AdSession must not be null");
        }
        return new AdEvents(adSession);
    }

    public void impressionOccurred() {
        adSession.checkActive();
        adSession.impressionOccurred = true;
    }

    public void loaded() {
        adSession.checkActive();
        adSession.loaded = true;
    }

    public void loaded(VastProperties vastProperties) {
        if (vastProperties == null) {
            throw new IllegalArgumentException("VastProperties must not be null");
        }
        loaded();
    }
}
