package appexit

import com.drabenia.android.portalmini.components.webview.state.WebViewStateManager

/**
 * Told by BackExitHandler just before the process ends: the open tabs are written to the journal
 * so that the next start restores them (App.onCreate -> WebViewStateManager.restoreTabsAsync).
 */
object ExitNotifier {
    fun onExit() {
        WebViewStateManager.saveTabStates()
    }
}
