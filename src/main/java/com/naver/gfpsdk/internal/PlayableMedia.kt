package com.naver.gfpsdk.internal

internal sealed class PlayableMedia {

    /**
     * Kept in the base class, independent of the subclass-defined uri, and may be null.
     */
    private var mediaUrl: String? = null

    abstract fun setUri(uri: String)

    abstract fun getUri(): String

    abstract fun setActive(active: Boolean)

    abstract fun isReady(): Boolean

    abstract fun isCompleted(): Boolean

    abstract fun getMediaType(): String

    fun setMediaUrl(url: String?) {
        mediaUrl = url
    }

    fun getMediaUrl(): String? {
        return mediaUrl
    }

    /**
     * Shorthand for setActive(true); there is no matching call for false.
     */
    fun activate() {
        setActive(true)
    }

    interface MediaStatus {
        val key: String

        val isEnabled: Boolean

        val progress: Boolean
    }
}
