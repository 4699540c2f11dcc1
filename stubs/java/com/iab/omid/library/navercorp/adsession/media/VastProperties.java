// Stand-in for the IAB Open Measurement SDK (partner build com.iab.omid.library.navercorp, served by
// no registry): only the members the ads library calls. It keeps the session state locally and
// measures nothing; no verification script is loaded or run.
package com.iab.omid.library.navercorp.adsession.media;

public final class VastProperties {
    private final boolean skippable;
    private final boolean autoPlay;
    private final Position position;

    private VastProperties(boolean skippable, boolean autoPlay, Position position) {
        this.skippable = skippable;
        this.autoPlay = autoPlay;
        this.position = position;
    }

    public static VastProperties createVastPropertiesForNonSkippableMedia(boolean autoPlay, Position position) {
        return new VastProperties(false, autoPlay, position);
    }
}
