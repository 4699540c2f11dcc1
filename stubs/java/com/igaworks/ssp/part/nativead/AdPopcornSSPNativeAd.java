// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp, a closed SDK no registry serves): the
// native-ad view. Its NAM mediation goes through the bundled ads library (com.naver.gfpsdk); until
// that library's ad loader is in the build, a load reports "no ad" to the listener, as the real SDK
// does when no network fills the placement.
package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.nativead.binder.NAMViewBinder;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;

public class AdPopcornSSPNativeAd extends FrameLayout {
    private NAMViewBinder namViewBinder;
    private String placementId;
    private INativeAdEventCallbackListener listener;

    public AdPopcornSSPNativeAd(Context context) {
        super(context);
    }

    public AdPopcornSSPNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNamViewBinder(NAMViewBinder binder) {
        this.namViewBinder = binder;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setNativeAdEventCallbackListener(INativeAdEventCallbackListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (placementId == null || placementId.isEmpty() || namViewBinder == null) {
            notifyFailed("Placement id and view binder are required.");
            return;
        }
        notifyFailed("No ad for placement " + placementId + ".");
    }

    /** Releases the view with its screen: no result reaches the listener afterwards. */
    public void destroy() {
        listener = null;
    }

    private void notifyFailed(String message) {
        final SSPErrorCode error = new SSPErrorCode(SSPErrorCode.NO_AD, message);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onNativeAdLoadFailed(error);
        });
    }
}
