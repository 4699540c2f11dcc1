package vast

/** VAST <AdParameters>: creative data for the ad's own player. */
interface AdParameters {
    val xmlEncoded: Boolean?
    val metaData: String?
}
