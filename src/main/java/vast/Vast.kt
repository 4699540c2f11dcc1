package vast

/** The root <VAST> element: version, error URLs and ads. */
interface Vast {
    val version: String?
    val errors: List<String>
    val ads: List<Ad>
}
