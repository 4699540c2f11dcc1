package com.naver.gfpsdk.internal.mediation.display

/** The native-simple background styler, as the slot views and the simple renderer name it. */
internal typealias BackgroundOption = NativeBackgroundStyler
