package session

/** The app session a device report belongs to. */
data class SessionInfo(val sessionId: String, val startTimeMillis: Long)
