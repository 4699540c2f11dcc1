/*
 * Receives the steps of a mediation run: the ad call response, the picked adapter and ad, a
 * cancelled call, and errors during adapter picking or the whole mediation.
 */
package com.naver.gfpsdk.internal;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.mediation.GfpAdAdapter;

import androidx.annotation.NonNull;

/**
 * Mediation process callback logic.
 */
public interface MediationCallback<T extends GfpAdAdapter> {
    void onReceivedAdCallResponse(@NonNull AdCallResponse adCallResponse);

    void onPickedAdapter(@NonNull T adSourceAdapter);

    void onPickedAd(@NonNull Ad ad);

    void onCancelledAdCall();

    void onErrorDuringAdapterPick(@NonNull GfpError gfpError);

    void onFailedToMediate(@NonNull GfpError gfpError);
}
