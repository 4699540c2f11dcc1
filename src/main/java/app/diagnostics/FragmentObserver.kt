package app.diagnostics

import android.content.Context
import events.InspectorObserver
import events.ObserverRegistry
import lifecycle.FragmentLifecycleState

/** Holds which fragment lifecycle states are left out of the breadcrumbs. */
class FragmentObserver(private val context: Context) : InspectorObserver {

    @Volatile
    private var ignored: Set<FragmentLifecycleState> = emptySet()

    override fun start(hub: ObserverRegistry) = Unit

    fun setIgnoreFragmentLifecycleStates(states: Set<FragmentLifecycleState>) {
        ignored = states.toSet()
    }

    fun isIgnored(state: FragmentLifecycleState): Boolean = state in ignored
}
