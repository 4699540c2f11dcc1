package com.naver.gfpsdk.internal.mediation.display

/** The media renderer of a native ad, as the native-simple and video renderers name it. */
internal typealias AdsRenderer = MediaRenderer
