package ads.rendering

/** An error while playing a video ad or showing its companion / non-linear creatives. */
class AdPlayError @JvmOverloads constructor(
    type: AdErrorType,
    message: String? = null,
    cause: Throwable? = null,
) : AdErrorBase(type, AdErrorCategory.PLAY, message, cause) {

    constructor(type: AdErrorType, cause: Throwable) : this(type, cause.message, cause)
}
