package bootstrap

import android.content.Context
import app.diagnostics.NetworkTypeMonitor
import app.diagnostics.VpnMonitor

/** Takes the first network readings the library reports before any change is broadcast. */
object LibraryBootstrap {
    @JvmStatic
    fun bootstrap(context: Context) {
        NetworkTypeMonitor.refreshNetworkType(context)
        VpnMonitor.updateVpnState(context)
    }
}
