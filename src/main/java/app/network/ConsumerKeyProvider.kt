package app.network

/** Consumer key and secret that NetworkAdapter signs each request with. */
interface ConsumerKeyProvider {
    fun consumerKey(): String

    fun consumerSecret(): String
}
