package com.naver.ads.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * SynchronizedProperty ensures thread-safe access to properties in an object.
 * It guarantees that getting and setting a property are executed atomically,
 * preventing race conditions.
 *
 * @param value The initial value of the property.
 */
class SynchronizedProperty<T>(private var value: T) : ReadWriteProperty<Any, T> {

    /**
     * Synchronously gets the property value.
     *
     * @param thisRef The object that the property belongs to.
     * @param property The property being accessed.
     * @return The current value of the property.
     */
    override fun getValue(
        thisRef: Any,
        property: KProperty<*>,
    ): T = synchronized(this) {
        // The lock is this delegate object, so each delegated property has its own lock.
        value
    }

    /**
     * Synchronously sets the property value.
     *
     * @param thisRef The object that the property belongs to.
     * @param property The property being set.
     * @param value The new value to assign to the property.
     */
    override fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: T,
    ) = synchronized(this) {
        // Get and set are locked one at a time, so a compound update such as x += 1 is two
        // separate locked steps, and another thread can write in between.
        this.value = value
    }
}
