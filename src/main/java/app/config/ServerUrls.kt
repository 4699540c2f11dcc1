package app.config

import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.data.source.remote.SuggestApi

object ServerUrls {
    private val devOpenApiUrl = "https://openapidev.portal.example:5001"
    private val stageOpenApiUrl = "https://stage-openapi.portal.example"
    private val openApiUrl = "https://openapi.portal.example"
    private val apiHubUrl = "https://apihub.daum.net"
    private val networkAdUrl = "https://networkad.portal.example"
    private val statClickUrl = "https://statclick.portal.example"
    private val devUrl = "https://dev.portal.example"
    private val mobileUrl = "https://m.portal.example"
    /**
     * The URL getters compare this against "1" and "2"; the shown code changes it only through
     * setEnvironment. It starts as the app's server mode (resource nap_server_mode).
     */
    var environment = App.serverMode
        private set
    var backupEnvironment = App.serverMode
        private set
    val networkAdUrl2: String
        get() = networkAdUrl

    // 인증 서버 환경 (MainAuthClient.set)
    val BACKUP_ENVIRONMENT: String
        get() = backupEnvironment

    /**
     * Setting that points every host below at one other server (a local stand-in): the system
     * property "portalmini.server", e.g. "http://127.0.0.1:8080". Unset, the hosts stay as named.
     */
    private fun server(url: String): String = System.getProperty("portalmini.server") ?: url

    // 백업 환경 변경
    fun setBackupEnvironment(environment: String) {
        backupEnvironment = environment
    }

    // 메인 환경 변경
    fun setEnvironment(environment: String) {
        this.environment = environment
    }


    val defaultUrl: String get() {
        var environment = mobileUrl
        // Only "1" switches to the dev site; "2" and every other value keep the mobile URL.
        when (this.environment) {
            "1" -> environment = devUrl
            else -> {}
        }
        return server(environment)
    }

    // 환경에 따른 Open API 주소 ("1": 개발, "2": 스테이지)
    fun getApiUrl(): String {
        var environment = openApiUrl
        // "1" selects dev and "2" stage; any other value falls back to the production Open API.
        when (this.environment) {
            "1" -> environment = devOpenApiUrl
            "2" -> environment = stageOpenApiUrl
            else -> {}
        }
        return server(environment)
    }

    fun getStatClickUrl(): String {
        return server(statClickUrl)
    }

    fun getNetworkAdUrl(): String {
        return server(networkAdUrl)
    }

    /** The suggest service's address (SuggestApi.suggestUrl): its host follows the setting, its path stays. */
    fun getSuggestUrl(): String {
        val url = SuggestApi.suggestUrl
        val path = url.indexOf('/', url.indexOf("//") + 2)
        return server(url.substring(0, path)) + url.substring(path)
    }
}
