package ads.rendering

/** Receives the errors of a video ads loader or manager. */
fun interface AdErrorListener {
    fun onAdError(adError: AdErrorBase)
}
