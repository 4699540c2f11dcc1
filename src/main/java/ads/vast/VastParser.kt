/*
 * Resolves a VAST source in one of two ways: parse reports through a VastEventListener, while
 * parseAsync returns a ResolvedVast directly. Both take VastRequestOptions. The companion factory
 * builds the implementation from optional optimization options.
 */
package ads.vast

import androidx.annotation.WorkerThread
import com.naver.ads.internal.video.VastParserImpl
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.vast.ResolvedVast
import ads.annotation.ExperimentalApi
import ads.rendering.AdError
import ads.rendering.OptimizationOptions
import ads.rendering.MimeType

interface VastParser {

    fun parse(
        source: VastRequestSource,
        options: VastRequestOptions,
        listener: VastEventListener
    )

    /**
     * This call blocks its thread, so it should run off the main thread; failures surface as a
     * thrown AdError instead of a listener call.
     */
    @WorkerThread
    @Throws(AdError::class)
    fun parseAsync(
        source: VastRequestSource,
        options: VastRequestOptions
    ): ResolvedVast

    /**
     * The defaults are a bitrate of -1 and every MimeType value.
     */
    data class PreOptimizationOptions(
        override val maxBitrateKbps: Int = -1,
        override val mimeTypes: List<MimeType> = MimeType.values().toList()
    ) : OptimizationOptions

    companion object ParserFactory {
        /**
         * Null options are passed through to VastParserImpl unchanged.
         */
        @ExperimentalApi
        fun create(optimizationOptions: OptimizationOptions? = null): VastParser {
            return VastParserImpl(optimizationOptions = optimizationOptions)
        }
    }
}
