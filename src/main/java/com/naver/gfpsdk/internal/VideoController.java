package com.naver.gfpsdk.internal;

import com.naver.ads.video.player.ViewEvent;

import rendering.PlaybackError;
import ads.rendering.VideoAdEventType;
import ads.rendering.VideoProgressUpdate;

import androidx.annotation.NonNull;

/**
 * Controls the video of a native ad (its renderer implements it). stop() ends the playback and
 * frees the player; dispatchUserActivationPlayerEvent() acts as if the viewer used the controls.
 */
public interface VideoController {

    void dispatchUserActivationPlayerEvent(@NonNull ViewEvent event);
    void addListener(@NonNull PlaybackListener listener);
    void stop();

    void setMuted(boolean isMuted);
    @NonNull
    VideoProgressUpdate getAdProgress();
    boolean isPlaying();
    boolean isMuted();
    void pause();
    void play();
    void seekTo(long positionMillis);

    /**
     * onProgress delivers the same VideoProgressUpdate type that getAdProgress returns; onAdEvent
     * receives every event of the ad before the specific callback.
     */
    interface PlaybackListener {
        void onEnded();
        void onError(@NonNull PlaybackError error);
        void onProgress(@NonNull VideoProgressUpdate update);
        void onAdEvent(@NonNull VideoAdEventType event);
        void onMuteChanged(boolean isMuted);
        void onPause();
        void onPlay();
    }
}
