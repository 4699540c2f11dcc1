package connectivity

/** The kind of network the device is connected through. */
enum class NetworkType {
    NETWORK_TYPE_OFFLINE,
    NETWORK_TYPE_ETHERNET,
    NETWORK_TYPE_WIFI,
    NETWORK_TYPE_2G,
    NETWORK_TYPE_3G,
    NETWORK_TYPE_4G,
    NETWORK_TYPE_5G_SA,
    NETWORK_TYPE_5G_NSA,
    NETWORK_TYPE_CELLULAR_UNKNOWN,
    NETWORK_TYPE_VPN,
    NETWORK_TYPE_OTHER,
    NETWORK_TYPE_UNKNOWN;

    /** The value written into event breadcrumbs, e.g. "wifi" or "5g_sa". */
    fun toEventValue(): String = name.removePrefix("NETWORK_TYPE_").lowercase()
}
