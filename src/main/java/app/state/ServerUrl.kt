/*
 * Keeps one URL string in process memory, empty until setUrl runs.
 */
package app.state

internal object ServerUrl {
    private var url = ""

    fun getUrl() = url

    fun setUrl(url: String) {
        this.url = url
    }
}
