/*
 * Ad-identity contract: a tracking-limited flag plus a nullable ad id and ad source.
 */
package app.ads;

import interop.StaticField;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AdInfo {
    @NonNull
    Default DEFAULT = Default.DEFAULT;

    /**
     * Interface fields are implicitly static final, so reading DEFAULT or PROVIDER initializes
     * AdInfo, which runs this getDefault() call.
     */
    @StaticField
    @NonNull
    com.naver.ads.internal.AdInfoImpl PROVIDER = com.naver.ads.internal.AdInfoImpl.Companion.getDefault();

    boolean isTrackingLimited();

    @Nullable
    String getAdId();

    @Nullable
    String getAdSource();

    public static final class Default {
        public static final Default DEFAULT = new Default();
    }
}
