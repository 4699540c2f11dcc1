package com.naver.gfpsdk;

import androidx.annotation.NonNull;

/**
 * Callbacks of a video ad schedule: loaded, content pause/resume requests, completion and errors.
 */
public interface VideoAdScheduleListener {
    void onScheduleLoaded(@NonNull VideoScheduleResponse response);

    void onContentPauseRequest();

    void onContentResumeRequest();

    void onScheduleCompleted();

    void onError(@NonNull GfpError error);
}
