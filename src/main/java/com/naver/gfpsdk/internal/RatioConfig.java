/*
 * Ratio-based layout parameters for HorizontalLayoutParams that always pass null as its fifth
 * argument.
 */
package com.naver.gfpsdk.internal;

public final class RatioConfig extends HorizontalLayoutParams {

    public RatioConfig(
            float widthRatio,
            float heightRatio,
            int viewAspectPolicy,
            boolean scaledParams
    ) {
        super(widthRatio, heightRatio, viewAspectPolicy, scaledParams, null);
    }
}
