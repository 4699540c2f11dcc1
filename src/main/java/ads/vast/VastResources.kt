/*
 * Lists a creative's static, iframe and HTML resources, and wraps any single value as a typed
 * Resource with a fixed numeric priority.
 */
package ads.vast

import com.naver.ads.video.vast.raw.StaticResource

interface VastResources {
    val staticResources: List<StaticResource>
    val iFrameResources: List<String>
    val htmlResources: List<String>


    /**
     * Priorities are fixed per subclass: Image 0.8, IFrame 1.0, Html 1.2. toString prints only the
     * short kind, e.g. Image(value=x).
     */
    sealed class Resource(open val value: String, val priority: Double) {
        data class ImageResource(override val value: String) : Resource(value,0.8) {override fun toString(): String = "Image(value=$value)"}
        data class IFrameResource(override val value: String) : Resource(value,1.0) {override fun toString(): String = "IFrame(value=$value)"}
        data class HtmlResource(override val value: String) : Resource(value,1.2) {override fun toString(): String = "Html(value=$value)"}
    }
}
