package events

/** An observer that starts watching something and reports it to the registry. */
interface Observer2 {
    fun start(hub: ObserverRegistry)
}
