/*
 * Adapter lookup failure that adds a NotFoundReason and builds its message from all four values,
 * which AdapterException.toGfpError uses as the error message.
 */
package com.naver.gfpsdk.internal;

import androidx.annotation.NonNull;

/**
 * 적절한 어댑터를 찾지 못 했을 때의 Exception. 자세한 이유는 NotFoundReason 을 참고.
 */
public class AdapterNotFoundException extends AdapterException {

    @NonNull
    public final NotFoundReason reason;

    public AdapterNotFoundException(@NonNull final AdNetwork requestInfo, @NonNull final AdViewType adStyle, @NonNull final AdFormat adFormat) {
        // Without a reason given, NotFoundReason.NONE is stored.
        this(requestInfo, adStyle, adFormat, NotFoundReason.NONE);
    }

    public AdapterNotFoundException(@NonNull final AdNetwork requestInfo, @NonNull final AdViewType adStyle, @NonNull final AdFormat adFormat, @NonNull final NotFoundReason reason) {
        super(requestInfo, adStyle, adFormat);
        this.reason = reason;
    }

    @NonNull
    public NotFoundReason getReason() {
        return reason;
    }

    @Override
    public String getMessage() {
        // Values are joined in this order through String.format, each by its toString; a null
        // value prints as "null".
        return String.format("Not found adapter: %s, %s, %s, %s", requestInfo, adStyle, adFormat, reason);
    }
}
