package com.naver.gfpsdk.internal.mediation.display

/** The markup (banner web view) rendering options, as the banner adapter and the container name them. */
internal typealias MarkupRenderingOptions = MarkupAdRenderingOptions
