/*
 * Carries the network, view style and format of a failed adapter lookup and turns them into a
 * GfpError whose code names the kind of adapter that was missing.
 */
package com.naver.gfpsdk.internal;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 어댑터로 인한 에러.
 */
public class AdapterException extends Exception {

    public final AdNetwork requestInfo;
    public final AdViewType adStyle;
    public final AdFormat adFormat;

    public AdapterException(@NonNull final AdNetwork requestInfo, @NonNull final AdViewType adStyle, @NonNull final AdFormat adFormat) {
        this.requestInfo = requestInfo;
        this.adStyle = adStyle;
        this.adFormat = adFormat;
    }

    @Nullable
    public AdViewType getAdStyle() {
        return adStyle;
    }

    @Nullable
    public AdFormat getAdFormat() {
        return adFormat;
    }

    @Nullable
    public AdNetwork getRequestInfo() {
        return requestInfo;
    }

    @NonNull
    public GfpError toGfpError() {
        String errorCodeValue;
        // Format is checked before style: a REWARDED or INTERSTITIAL request gets its format code
        // whatever its adStyle, e.g. REWARDED with VIDEO yields GFP_NOT_FOUND_REWARDED_ADAPTER.
        if (adFormat == AdFormat.REWARDED) {
            errorCodeValue = "GFP_NOT_FOUND_REWARDED_ADAPTER";
        } else if (adFormat == AdFormat.INTERSTITIAL) {
            errorCodeValue = "GFP_NOT_FOUND_INTERSTITIAL_ADAPTER";
        } else {
            // Only reached for other formats; a null adStyle throws NullPointerException here, and
            // any AdViewType other than the four listed maps to the UNKNOWN code.
            switch (adStyle) {
                case BANNER:
                    errorCodeValue = "GFP_NOT_FOUND_BANNER_ADAPTER";
                    break;
                case VIDEO:
                    errorCodeValue = "GFP_NOT_FOUND_VIDEO_ADAPTER";
                    break;
                case NATIVE:
                    errorCodeValue = "GFP_NOT_FOUND_NATIVE_ADAPTER";
                    break;
                case COMBINED:
                    errorCodeValue = "GFP_NOT_FOUND_COMBINED_ADAPTER";
                    break;
                default:
                    errorCodeValue = "GFP_NOT_FOUND_UNKNOWN_ADAPTER";
            }
        }

        // This class passes no message to Exception, so the message is null unless a subclass
        // overrides getMessage.
        return GfpError.invoke(GfpErrorType.INTERNAL_ERROR, errorCodeValue, getMessage());
    }
}
