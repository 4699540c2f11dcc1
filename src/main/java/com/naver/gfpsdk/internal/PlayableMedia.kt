package com.naver.gfpsdk.internal

sealed class PlayableMedia {

    /**
     * Kept in the base class, independent of the subclass-defined uri, and may be null.
     */
    private var mediaUrl: String? = null

    abstract val uri: String

    abstract val oneTime: Boolean

    abstract var fired: Boolean

    abstract var postfixPath: String

    fun setMediaUrl(url: String?) {
        mediaUrl = url
    }

    fun getMediaUrl(): String? {
        return mediaUrl
    }

    /**
     * Marks the tracker fired; there is no matching call to clear it.
     */
    fun activate() {
        fired = true
    }

    interface MediaStatus {
        val key: String

        val isEnabled: Boolean

        val progress: Boolean
    }
}
