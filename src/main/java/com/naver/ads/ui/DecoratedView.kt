package com.naver.ads.ui

/**
 * A view (or the decorator behind it) whose aspect ratio, corners and border can be set.
 */
interface DecoratedView : AspectRatioDecorator, RoundCornerDecorator
