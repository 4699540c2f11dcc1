package common

/** Something that gives HTTP headers as a name-to-value map. */
interface HeaderSource {
    fun toStringMap(): Map<String, String>
}
