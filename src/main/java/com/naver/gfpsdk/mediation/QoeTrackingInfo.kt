/*
 * Holds the endpoint, time table and identifiers for QoE tracking, plus a creative id set after
 * construction.
 */
package com.naver.gfpsdk.mediation

data class QoeTrackingInfo(
    val host: String,
    val path: String,
    val timeTable: List<Int>,
    val serviceId: String,
    val ownerServiceId: String,
    val appId: String,
    val viewerInfo: String,
    val clientId: String,
    val cookieString: String = ""
) {
    val hostString: String = if (!host.startsWith("http")) "https://$host" else host

    /**
     * As a body property it is left out of equals, hashCode, copy and toString.
     */
    @Transient
    var creativeId: String? = null
}
