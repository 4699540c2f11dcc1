package com.naver.ads.video

import android.os.Parcelable

/**
 * A structure representing an ad tag to request ads from.
 */
sealed class VideoAdsRequestSource : Parcelable
