package vast

/** VAST <Ad>: an inline ad or a wrapper pointing at another VAST document. */
interface Ad {
    val id: String?
    val sequence: Int?
    val conditionalAd: Boolean
    val adType: AdType
    val inLine: InLine?
    val wrapper: Wrapper?
}
