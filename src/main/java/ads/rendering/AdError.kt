package ads.rendering

/** An error while loading a video ad (fetching or parsing the VAST document, preparing the ads). */
class AdError @JvmOverloads constructor(
    type: AdErrorType,
    message: String? = null,
    cause: Throwable? = null,
) : AdErrorBase(type, AdErrorCategory.LOAD, message, cause) {

    constructor(type: AdErrorType, cause: Throwable) : this(type, cause.message, cause)
}
