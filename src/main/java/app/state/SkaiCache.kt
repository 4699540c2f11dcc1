/*
 * Keeps one string in memory; isEmpty stays true until a non-empty value is saved.
 */
package app.state

internal object SkaiCache {
    var value = ""

    val isEmpty: Boolean
        get() = value.isEmpty()

    fun getCachedValue() = this.value

    fun saveValue(skai: String): String {
        this.value = skai
        return this.value
    }
}
