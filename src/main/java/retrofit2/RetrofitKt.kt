/*
 * A reified shortcut that creates a service for interface T without passing its class.
 */
package retrofit2

private inline fun <reified T> Retrofit.create(): T {
    return create(T::class.java)
}
