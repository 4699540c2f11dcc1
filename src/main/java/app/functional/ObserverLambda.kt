package app.functional

/** Told of one value as it is met (a JSON list entry that could not be read, for the creators). */
interface ObserverLambda {
    fun invoke(value: Any?)
}
