/*
 * Static play, pause, resume and stop hooks for an in-stream video player controller; every body
 * is empty, so calls have no effect.
 */
package com.naver.gfpsdk.mediation;

public final class InStreamControllerEvents {

    public static void onPlay(InStreamVideoPlayerController playerController) {
    }

    public static void onPause(InStreamVideoPlayerController playerController) {
    }

    public static void onResume(InStreamVideoPlayerController playerController) {
    }

    public static void onStop(InStreamVideoPlayerController playerController) {
    }

}
