package events

/** An observer that starts watching something and reports it to the registry. */
interface InspectorObserver {
    fun start(hub: ObserverRegistry)
}
