// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp): names the view a NAM native ad is bound into.
package com.igaworks.ssp.part.nativead.binder;

public class NAMViewBinder {
    public final int nativeAdViewId;

    private NAMViewBinder(Builder builder) {
        this.nativeAdViewId = builder.nativeAdViewId;
    }

    public static class Builder {
        private final int nativeAdViewId;

        public Builder(int nativeAdViewId) {
            this.nativeAdViewId = nativeAdViewId;
        }

        public NAMViewBinder build() {
            return new NAMViewBinder(this);
        }
    }
}
