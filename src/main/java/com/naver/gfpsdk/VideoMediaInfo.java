package com.naver.gfpsdk;

/**
 * Media information of a video ad (no longer filled in; see {@link GfpVideoAd#getVideoMediaInfo()}).
 */
@Deprecated
public final class VideoMediaInfo {
}
