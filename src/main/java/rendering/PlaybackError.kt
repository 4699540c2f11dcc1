package rendering

/** A player's failure, as VideoController hands it to its playback listeners. */
class PlaybackError(message: String?, cause: Throwable? = null) : Exception(message, cause)
