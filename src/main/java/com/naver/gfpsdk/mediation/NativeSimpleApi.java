/*
 * Base for the API a native simple ad exposes once loaded: asset getters with null defaults, media
 * data, an invalidation flag and view tracking. trackView stores a weak reference to the ad view,
 * collects the friendly obstruction views that are still alive and hands both to the subclass's
 * NativeSimpleAdTracker. untrackView reverses this and drops the registered obstructions. Both
 * report progress and failures through the Callback given at construction, turning any exception
 * into a NATIVE_RENDERING_ERROR passed to onApiError instead of throwing.
 */
package com.naver.gfpsdk.mediation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.naver.ads.NasLogger;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.GfpMediaData;
import com.naver.gfpsdk.GfpNativeSimpleAdOptions;
import com.naver.gfpsdk.GfpNativeSimpleAdView;
import com.naver.gfpsdk.Image;
import com.naver.gfpsdk.LabelOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class NativeSimpleApi implements NativeSimpleAssetProvider {

    public interface Callback {
        /**
         * 광고를 불러와 표시할 준비가 완료되었을 때 호출됩니다.
         *
         * @param nativeSimpleApi 광고 이벤트를 처리할 {@link NativeSimpleApi} 객체입니다.
         */
        void onPrepared(@NonNull NativeSimpleApi nativeSimpleApi);

        /**
         * 광고 영역이 성공적으로 추적되었을 때 호출됩니다.
         */
        void onTrackViewSuccess(@NonNull View view);

        /**
         * 광고 뷰에 대한 추적이 중지되었을 때 사용됩니다.
         */
        void onUntrackView();

        /**
         * API 사용 중 에러 발생 시 호출됩니다.
         */
        void onApiError(@NonNull GfpError gfpError);

        /**
         * Called by trackView after the tracked view reference is stored and before the tracker
         * runs.
         */
        void onStartTrackingView();
    }

    public static final String logTag = "NativeSimpleApi";

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public String inspectorEventId = null;

    /**
     * Held weakly, so holding the API does not keep the ad view alive; read it through
     * getTrackedAdView, which handles both null and collected references.
     */
    @Nullable
    public WeakReference<GfpNativeSimpleAdView> trackedAdView = null;
    /**
     * Entries may repeat or be cleared by garbage collection; getLiveViews filters both, and
     * untrackView empties the list.
     */
    public final List<WeakReference<View>> friendlyObstructionViews = new ArrayList<>();

    @NonNull
    protected final GfpNativeSimpleAdOptions nativeSimpleAdOptions;
    @NonNull
    protected final Callback callback;

    public NativeSimpleApi(@NonNull GfpNativeSimpleAdOptions nativeSimpleAdOptions, @NonNull Callback callback) {
        this.nativeSimpleAdOptions = nativeSimpleAdOptions;
        this.callback = callback;
    }

    @Nullable
    public abstract String getMediaAltText();

    @NonNull
    public abstract GfpMediaData getMediaData();

    /**
     * Called on every trackView and untrackView, where its exceptions are caught and reported.
     */
    @NonNull
    public abstract NativeSimpleAdTracker getTracker();

    public void registerFriendlyObstructionView(View view) {
        // There is no null or duplicate check here; such entries are dropped later by
        // getLiveViews.
        friendlyObstructionViews.add(new WeakReference<>(view));
    }

    /**
     * 아직 살아 있는 friendly obstruction 뷰들을 모읍니다.
     */
    private Set<View> getLiveViews() {
        // The HashSet drops repeats. Registering view A twice and a view B that has since been
        // collected yields {A}.
        final Set<View> liveViews = new HashSet<>();
        for (WeakReference<View> friendlyObstructionView : friendlyObstructionViews) {
            View view = friendlyObstructionView.get();
            if (view != null) {
                liveViews.add(view);
            }
        }

        return liveViews;
    }

    /**
     * 등록한 광고 영역을 추적합니다. {@link GfpNativeSimpleAdView}를 통해 광고를 표시할 때 사용합니다.
     *
     * @param nativeSimpleAdView 추적할 광고가 보이는 뷰
     */
    public void trackView(@NonNull GfpNativeSimpleAdView nativeSimpleAdView) {
        try {
            // An existing tracked view only gets a warning; it is not untracked, and the new
            // reference below replaces it.
            if (getTrackedAdView() != null) {
                NasLogger.warn(logTag, "A 'GfpNativeSimpleAdView' already exists that has been tracked.");
            }

            // The reference is stored before the tracker call, so if the tracker throws it stays
            // set while onTrackViewSuccess never fires.
            trackedAdView = new WeakReference<>(nativeSimpleAdView);

            callback.onStartTrackingView();

            getTracker().trackView(nativeSimpleAdView, getLiveViews());

            callback.onTrackViewSuccess(nativeSimpleAdView);
        } catch (Exception e) {
            // Any exception, from the callbacks or the tracker, becomes a
            // GFP_FAILED_TO_RENDER_NATIVE_AD error passed to onApiError rather than propagating.
            callback.onApiError(
                    GfpError.invoke(
                            GfpErrorType.NATIVE_RENDERING_ERROR,
                            "GFP_FAILED_TO_RENDER_NATIVE_AD",
                            e.getMessage()));
        }
    }

    /**
     * Returns null when nothing was tracked, after untrackView, or once the view has been garbage
     * collected.
     */
    @Nullable
    public GfpNativeSimpleAdView getTrackedAdView() {
        if (trackedAdView != null) {
            return trackedAdView.get();
        }

        return null;
    }

    /**
     * 등록한 광고 영역의 추적을 중지합니다.
     */
    public void untrackView(@NonNull GfpNativeSimpleAdView nativeSimpleAdView) {
        try {
            // A mismatch is only logged; the reference is still cleared, and the view passed in,
            // not the stored one, is untracked.
            if (getTrackedAdView() != nativeSimpleAdView) {
                NasLogger.warn(logTag, "Attempt to 'untrackView' with a different View than previously tracked.");
            }

            trackedAdView = null;
            getTracker().untrackView(nativeSimpleAdView);

            callback.onUntrackView();
        } catch (Exception e) {
            callback.onApiError(
                    GfpError.invoke(
                            GfpErrorType.NATIVE_RENDERING_ERROR,
                            "GFP_FAILED_TO_UNTRACK",
                            e.getMessage()
                    ));
        }

        // This runs outside the try, so obstructions are dropped even when untracking fails; they
        // must be registered again before the next trackView.
        friendlyObstructionViews.clear();
    }

    /**
     * 광고가 무효화되었는지 여부를 반환합니다.
     *
     * @return 광고가 무효화된 경우 {@code true}, 그렇지 않은 경우 {@code false}를 반환합니다.
     */
    public abstract boolean isAdInvalidated();

    /**
     * Returns null here and in the extra-asset getters below for any key, unless a subclass
     * overrides them.
     */
    @Nullable
    public String getVisualKey() {
        return null;
    }

    @Nullable
    @Override
    public String getExtraText(@NonNull String key) {
        return null;
    }

    @Nullable
    @Override
    public Image getExtraImage(@NonNull String key) {
        return null;
    }

    @Nullable
    @Override
    public LabelOption getExtraTextWithOption(@NonNull String key) {
        return null;
    }
}
