package app.cookie

import android.content.Context
import java.net.CookieManager
import java.net.CookieStore

/**
 * Cookie store of the app's HTTP clients: one store for the process, so every client built by
 * NetworkAdapter sees the cookies any of them received.
 */
class AppCookieStore(context: Context) : CookieStore by shared {
    private companion object {
        val shared: CookieStore = CookieManager().cookieStore
    }
}
