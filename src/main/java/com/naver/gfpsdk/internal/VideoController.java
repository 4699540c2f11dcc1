package com.naver.gfpsdk.internal;

import com.naver.ads.video.player.ViewEvent;

import rendering.PlaybackError;
import ads.rendering.VideoProgressUpdate;

import androidx.annotation.NonNull;

/**
 * The player is attached with setPlayer. release() ends use of the controller.
 */
public interface VideoController {

    void setPlayer(@NonNull ViewEvent player);
    void addListener(@NonNull PlaybackListener listener);
    void release();

    void setMuted(boolean isMuted);
    @NonNull
    VideoProgressUpdate getMediaSource();
    boolean isPlaying();
    boolean isCompleted();
    void pause();
    void play();
    void seekTo(long positionMillis);

    /**
     * onSourceChanged delivers the same VideoProgressUpdate type that getMediaSource returns.
     */
    interface PlaybackListener {
        void onEnded();
        void onError(@NonNull PlaybackError error);
        void onSourceChanged(@NonNull VideoProgressUpdate update);
        void onMuteChanged(boolean isMuted);
        void onPause();
        void onPlay();
    }
}
