package ads.vast;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VastRequestOptions {
    int getMaxWrapperDepth();
    long getTimeoutMillis();
    int getMaxRetryCount();
    @Nullable
    String getAdTagUrl();
    boolean getAllowMultipleAds();

    /** Constructs VastRequestOptions */
    final class VastOptionsBuilder {
        public boolean allowMultipleAds;
        public int maxRetryCount = 5;
        public long timeoutMillis = 5000L;

        @NotNull
        public final VastOptionsBuilder setAllowMultipleAds(boolean allowMultipleAds) {
            this.allowMultipleAds = allowMultipleAds;
            return this;
        }

        @NotNull
        public final VastOptionsBuilder setMaxRetryCount(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
            return this;
        }

        @NotNull
        public final VastOptionsBuilder setTimeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        @NotNull
        public final VastRequestOptions build() {
            return new VastRequestOptions() {
                {
                    this.allowMultipleAds = VastOptionsBuilder.this.allowMultipleAds;
                    this.maxRetryCount = VastOptionsBuilder.this.maxRetryCount;
                    this.timeoutMillis = VastOptionsBuilder.this.timeoutMillis;
                }

                public final boolean allowMultipleAds;
                public final int maxRetryCount;
                public final long timeoutMillis;
                @Nullable
                public String adTagUrl;
                public int maxWrapperDepth;

                @Override
                public int getMaxWrapperDepth() {
                    return this.maxWrapperDepth;
                }

                @Override
                public long getTimeoutMillis() {
                    return this.timeoutMillis;
                }

                @Override
                public int getMaxRetryCount() {
                    return this.maxRetryCount;
                }

                @Override
                @Nullable
                public String getAdTagUrl() {
                    return this.adTagUrl;
                }

                @Override
                public boolean getAllowMultipleAds() {
                    return this.allowMultipleAds;
                }
            };
        }
    }
}
