// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp, a closed SDK no registry serves): the
// native-ad view. Its NAM mediation is the bundled ads library (com.naver.gfpsdk): loadAd asks
// GfpAdLoader for a native ad, the placement id serving as the NAM ad unit id, and binds the ad
// into the binder's root view through GfpNativeAdView (title, body, GfpMediaView, call to action,
// GfpAdChoicesView). The library draws the media, fires the trackers and handles clicks; this view
// passes its events on to the listener.
package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.nativead.binder.NAMViewBinder;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;
import com.naver.gfpsdk.AdEventListener;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.GfpAd;
import com.naver.gfpsdk.GfpAdChoicesView;
import com.naver.gfpsdk.GfpAdLoader;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpMediaView;
import com.naver.gfpsdk.GfpNativeAd;
import com.naver.gfpsdk.GfpNativeAdView;
import com.naver.gfpsdk.GfpResponseInfo;

public class AdPopcornSSPNativeAd extends FrameLayout {
    private NAMViewBinder namViewBinder;
    private String placementId;
    private INativeAdEventCallbackListener listener;
    private GfpAdLoader adLoader;
    private GfpNativeAd nativeAd;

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
        AdParam adParam = new AdParam.Builder().setAdUnitId(placementId).build();
        adLoader = new GfpAdLoader.Builder(getContext(), adParam)
                .withAdListener(new AdEventListener() {
                    @Override
                    public void onAdImpression(@NonNull GfpAd ad) {
                        if (listener != null) listener.onImpression();
                    }

                    @Override
                    public void onAdClicked(@NonNull GfpAd ad) {
                        if (listener != null) listener.onClicked();
                    }

                    @Override
                    public void onError(@Nullable GfpAd ad, GfpError error, GfpResponseInfo responseInfo) {
                        notifyFailed(error.getErrorMessage());
                    }
                })
                .withNativeAd(this::bind)
                .build();
        adLoader.loadAd();
    }

    /** Releases the view with its screen: no result reaches the listener afterwards. */
    public void destroy() {
        listener = null;
        if (adLoader != null) adLoader.cancel();
        if (nativeAd != null) nativeAd.destroy();
    }

    /** Shows the ad in the binder's root view: the texts it carries, its media and AdChoices. */
    private void bind(GfpNativeAd ad) {
        ViewGroup root = findViewById(namViewBinder.nativeAdViewId);
        if (root == null) {
            notifyFailed("No view " + namViewBinder.nativeAdViewId + " to show the ad in.");
            return;
        }
        nativeAd = ad;
        Context context = getContext();
        LinearLayout assets = new LinearLayout(context);
        assets.setOrientation(LinearLayout.VERTICAL);
        GfpAdChoicesView adChoices = new GfpAdChoicesView(context);
        TextView title = new TextView(context);
        title.setText(ad.getTitle());
        GfpMediaView media = new GfpMediaView(context);
        TextView body = new TextView(context);
        body.setText(ad.getBody());
        Button callToAction = new Button(context);
        callToAction.setText(ad.getCallToAction());
        assets.addView(adChoices);
        assets.addView(title);
        assets.addView(media, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        assets.addView(body);
        assets.addView(callToAction);

        GfpNativeAdView adView = new GfpNativeAdView(context);
        adView.addView(assets);
        adView.setAssetsContainer(assets);
        adView.setAdChoicesView(adChoices);
        adView.setTitleView(title);
        adView.setMediaView(media);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        root.removeAllViews();
        root.addView(adView);
        adView.setNativeAd(ad);
        if (listener != null) listener.onNativeAdLoadSuccess();
    }

    private void notifyFailed(String message) {
        final SSPErrorCode error = new SSPErrorCode(SSPErrorCode.NO_AD, message);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onNativeAdLoadFailed(error);
        });
    }
}
