package app.ads;

import interop.StaticField;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AdInfo {
    @NonNull
    Default DEFAULT = Default.DEFAULT;

    @StaticField
    @NonNull
    com.naver.ads.internal.b_2 PROVIDER = com.naver.ads.internal.b_2.g.i();

    boolean isTrackingLimited();

    @Nullable
    String getAdId();

    @Nullable
    String getAdSource();

    public static final class Default {
        /**
         * One shared instance; identity comparison against DEFAULT is valid.
         */
        public static final Default DEFAULT = new Default();
    }
}
