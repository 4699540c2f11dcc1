package com.naver.ads.ui

/**
 * Interface for managing the aspect ratio of content.
 */
interface AspectRatioDecorator {
  /**
   * Defines the aspect ratio resize modes used to control how the content is
   * scaled and displayed within its container.
   */
  enum class ResizeMode(val value: Int) {
    /**
     * These values are what fromValue matches against the integer read from the resizeMode
     * attribute, so renumbering them changes how existing layouts resolve.
     */
    FIT(0),
    FIXED_WIDTH(1),
    FIXED_HEIGHT(2),
    ZOOM(3),
    FILL(4);

    companion object {
      /**
       * Returns the resize mode with the given value, or null if there is none.
       */
      @JvmStatic
      fun fromValue(value: Int): ResizeMode? {
        // Returns the first entry whose value matches, so the values must stay unique.
        values().forEach {
          if (it.value == value) return it
        }
        // An unknown value gives null, and the views reading it fall back to FIT.
        return null
      }
    }
  }

  /**
   * Callback interface to notify listeners when the aspect ratio of the content changes.
   */
  interface AspectRatioListener {

    /**
     * Called when the aspect ratio of the content changes.
     */
    fun onAspectRatioChanged(width: Float, height: Float, notifyLayout: Boolean)
  }

  /**
   * Sets the aspect ratio used to determine how the content is sized and
   * displayed within the container.
   *
   *
   * The aspect ratio is expressed as the ratio of the content's width to
   * its height. For example, a 16:9 aspect ratio corresponds to a value of
   * 16 / 9 = 1.7778.
   *
   *
   * @param aspectRatio The desired aspect ratio, expressed as width / height.
   */
  fun setAspectRatio(aspectRatio: Float)

  /**
   * Sets the aspect ratio resize mode to define the behavior of content scaling
   * within the container.
   */
  fun setResizeMode(resizeMode: ResizeMode)

  /**
   * Sets an aspect ratio listener to observe changes in the aspect ratio of the
   * content.
   */
  fun setAspectRatioListener(listener: AspectRatioListener?)
}
