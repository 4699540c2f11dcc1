package com.naver.gfpsdk.mediation;

/**
 * The publisher's content video player that the in-stream video ads play along with: the ad
 * managers read its playback position and listen for the end of the content.
 */
public interface AdVideoPlayer {

    /**
     * @return the current playback position of the content, in milliseconds
     */
    long getCurrentPosition();

    void addPlayerCallback(PlayerCallback callback);

    void removePlayerCallback(PlayerCallback callback);

    /**
     * Told about the content player's playback.
     */
    interface PlayerCallback {

        /**
         * The content reached its end.
         */
        void onCompleted();
    }
}
