package com.naver.ads.ui

/**
 * Interface for rounding the corners of a view and stroking its outline.
 */
interface RoundCornerDecorator {

  fun setBorderColor(color: Int)

  fun setBorderWidth(width: Float)

  /** Sets one radius for all four corners. */
  fun setCornerRadius(radius: Float)

  /** Sets a radius for each corner. */
  fun setCornerRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float)
}
