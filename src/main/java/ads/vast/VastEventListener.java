/*
 * Callback contract for resolving a VAST response. Implementors must handle the failure, with its
 * error and extension list, and the final ResolvedVast. The three progress hooks each carry a Uri
 * and an int index and default to doing nothing.
 */
package ads.vast;

import android.net.Uri;

import com.naver.ads.video.vast.ResolvedVast;
import com.naver.ads.video.vast.raw.Extension;

import ads.rendering.AdError;

import vast.Vast;
import vast.Wrapper;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VastEventListener {
    // The progress calls are optional: a listener may take only the result and the failure.
    default void onAdResolved(@NotNull Vast vast, @Nullable Uri uri, int index) {
    }
    default void onRedirect(@NotNull Uri uri, int index, @Nullable Wrapper wrapper) {
    }
    default void onDurationLoaded(@NotNull Uri uri, int index, long duration) {
    }
    /**
     * The wildcard element type lets callers pass a list of any Extension subtype.
     */
    void onFailedToParse(@NotNull AdError error, @NotNull List<? extends Extension> extensions);
    void onParsedResolvedVast(@NotNull ResolvedVast resolvedVast);
}
