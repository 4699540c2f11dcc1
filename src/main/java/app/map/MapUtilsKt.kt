/*
 * Private inline Map helpers cast away the covariant key type to call getOrDefault and conditional
 * remove.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.map

import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

@SinceKotlin("1.2")
@InlineOnly
private inline fun <K, V> Map<out K, V>.getOrDefaultValue(key: K, defaultValue: V): V =
    (this as Map<K, V>).getOrDefault(key, defaultValue)

/**
 * Removes the entry only when the key currently maps to this value, and returns whether it did.
 */
@SinceKotlin("1.2")
@InlineOnly
private inline fun <K, V> Map<out K, V>.removeEntry(key: K, value: V): Boolean =
    (this as MutableMap<K, V>).remove(key, value)
