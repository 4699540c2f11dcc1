package ads.rendering

/**
 * An error of a video ad, with its [type] and the phase ([errorCategory]) it happened in.
 */
abstract class AdErrorBase(
    val type: AdErrorType,
    val errorCategory: AdErrorCategory,
    message: String?,
    cause: Throwable?,
) : Exception(message ?: cause?.message ?: type.name, cause)
