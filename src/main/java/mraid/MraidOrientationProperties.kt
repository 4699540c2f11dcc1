/*
 * Builds orientation properties from an MRAID parameter map.
 */
package mraid

data class MraidOrientationProperties(
    val allowOrientationChange: Boolean,
    val forceOrientation: MraidOrientation
) {
    companion object {
        @JvmStatic
        fun fromParams(params: Map<String, String>): MraidOrientationProperties {
            // A missing key yields true; a present value yields true only when it is "true"
            // ignoring case, so "no" gives false.
            val allowOrientationChange = params["allowOrientationChange"]?.toBoolean() != false
            val forceOrientation = MraidOrientation.fromName(params["forceOrientation"])
            return MraidOrientationProperties(allowOrientationChange, forceOrientation)
        }
    }
}
