package lifecycle

/** The fragment lifecycle steps that are recorded as breadcrumbs. */
enum class FragmentLifecycleState(val eventName: String) {
    ATTACHED("attached"),
    CREATED("created"),
    VIEW_CREATED("viewCreated"),
    STARTED("started"),
    RESUMED("resumed"),
    PAUSED("paused"),
    STOPPED("stopped"),
    SAVE_INSTANCE_STATE("saveInstanceState"),
    VIEW_DESTROYED("viewDestroyed"),
    DESTROYED("destroyed"),
    DETACHED("detached"),
}
