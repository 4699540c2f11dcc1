// Stand-in for the IAB Open Measurement SDK (partner build com.iab.omid.library.navercorp, served by
// no registry): only the members the ads library calls. It keeps the session state locally and
// measures nothing; no verification script is loaded or run.
package com.iab.omid.library.navercorp.adsession;

import android.view.View;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdSession {
    final AdSessionConfiguration configuration;
    final AdSessionContext context;
    private WeakReference<View> adView = new WeakReference<>(null);
    private final Map<View, FriendlyObstructionPurpose> obstructions = new LinkedHashMap<>();
    boolean started;
    boolean finished;
    boolean impressionOccurred;
    boolean loaded;

    AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    /**
     * Does not check Omid.isActive(); the Open Measurement SDK throws IllegalStateException when a
     * session is made before activation.
     */
    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (configuration == null || context == null) {
            throw new IllegalArgumentException("Configuration and context must not be null");
        }
        return new AdSession(configuration, context);
    }

    public void start() {
        if (!finished) {
            started = true;
        }
    }

    public void finish() {
        if (started && !finished) {
            finished = true;
            obstructions.clear();
            adView.clear();
        }
    }

    public void registerAdView(View view) {
        if (!finished) {
            adView = new WeakReference<>(view);
        }
    }

    /**
     * detailedReason is dropped here; the SDK passes it along with the obstruction.
     */
    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        if (!finished && view != null) {
            obstructions.put(view, purpose);
        }
    }

    void checkActive() {
        if (!started || finished) {
            throw new IllegalStateException("AdSession is not started or already finished");
        }
    }
}
