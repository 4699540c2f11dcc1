package com.naver.gfpsdk;

/**
 * Kind of the main media an ad renders into its media view.
 */
public enum GfpMediaType {
    UNKNOWN,
    IMAGE,
    VIDEO,
    RICH_MEDIA
}
