package com.naver.ads.video.player

import android.os.Parcelable

/** What an ad player view shows and tracks: a resolved ad, or a companion creative of one. */
interface VideoTrackingProvider : Parcelable
