package com.naver.gfpsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.ads.util.Preconditions;
import com.naver.gfpsdk.internal.AdInspectorOpenActionDetector;
import com.naver.gfpsdk.internal.InspectorEventProvider;
import com.naver.gfpsdk.mediation.NativeSimpleApi;

/**
 * Container view of a native-simple ad. The ad renders itself into the media view; badges and
 * overlays go into the containers above it.
 */
public class GfpNativeSimpleAdView extends FrameLayout implements InspectorEventProvider {

    static final String MSG_API_REQUIRED = "NativeSimpleApi object is required.";

    @NonNull
    private GfpMediaView mediaView;
    @NonNull
    private final FrameLayout badgeContainer;
    @NonNull
    private final FrameLayout additionalContainer;
    @Nullable
    private NativeSimpleApi api;
    private final AdInspectorOpenActionDetector touchListener;

    public GfpNativeSimpleAdView(@NonNull Context context) {
        this(context, null);
    }

    public GfpNativeSimpleAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GfpNativeSimpleAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mediaView = new GfpMediaView(context);
        badgeContainer = new FrameLayout(context);
        additionalContainer = new FrameLayout(context);
        super.addView(mediaView, -1, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(badgeContainer, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.addView(additionalContainer, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        touchListener = new AdInspectorOpenActionDetector(this);
    }

    /**
     * A media view placed in a layout inside this view takes the place of the built-in one.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof GfpMediaView && child != mediaView) {
            removeView(mediaView);
            mediaView = (GfpMediaView) child;
        }
        super.addView(child, index, params);
        super.bringChildToFront(badgeContainer);
        super.bringChildToFront(additionalContainer);
    }

    @NonNull
    public GfpMediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(@NonNull GfpMediaView mediaView) {
        if (mediaView.getParent() == null) {
            addView(mediaView);
        } else {
            this.mediaView = mediaView;
        }
    }

    @NonNull
    public FrameLayout getBadgeContainer() {
        return badgeContainer;
    }

    @NonNull
    public FrameLayout getAdditionalContainer() {
        return additionalContainer;
    }

    /**
     * Binds the ad: a previously bound ad is untracked first, then the new one renders into this
     * view.
     */
    public void setNativeSimpleAd(@NonNull GfpNativeSimpleAd nativeSimpleAd) {
        NativeSimpleApi newApi = Preconditions.checkNotNull(nativeSimpleAd.getNativeSimpleApi(), MSG_API_REQUIRED);
        if (api == newApi && newApi.getTrackedAdView() == this) {
            return;
        }
        if (api != null) {
            api.untrackView(this);
        }
        GfpNativeSimpleAdView previous = newApi.getTrackedAdView();
        if (previous != null && previous != this) {
            newApi.untrackView(previous);
            previous.api = null;
        }
        api = newApi;
        newApi.trackView(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchListener.onTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Nullable
    @Override
    public String getInspectorEventId() {
        return api != null ? api.inspectorEventId : null;
    }
}
