package app.diagnostics

import events.InspectorObserver
import events.ObserverRegistry
import java.util.concurrent.atomic.AtomicBoolean

class CrashReportPlugin : InspectorObserver {
    override fun start(hub: ObserverRegistry) {
        // The flag is shared by every instance, so the default handler is wrapped once per process
        // even if start runs again.
        if (initialized.compareAndSet(false, true)) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            val handler = WrappingUncaughtHandler(defaultHandler)
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    companion object {
        private val initialized = AtomicBoolean(false)
    }
}
