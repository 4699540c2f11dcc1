/*
 * Static entry points that take an AdVideoPlayer.PlayerCallback; callers can invoke them freely,
 * because none of them stores, attaches or removes a callback.
 */
package com.naver.gfpsdk.mediation;

// Empty hooks for player callbacks; each one intentionally does nothing.
public final class PlayerCallbacks {

    public static void addCallback(AdVideoPlayer.PlayerCallback callback) {
    }

    public static void removeCallback(AdVideoPlayer.PlayerCallback callback) {
    }

    public static void clearCallbacks(AdVideoPlayer.PlayerCallback callback) {
    }

    public static void attachCallback(AdVideoPlayer.PlayerCallback callback) {
    }

    public static void detachCallback(AdVideoPlayer.PlayerCallback callback) {
    }
}
