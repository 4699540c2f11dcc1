package app.network

/** Token pair that NetworkAdapter signs each request with; read anew on every request. */
interface AccessTokenProvider {
    fun accessToken(): String

    fun accessTokenSecret(): String
}
