/*
 * Property delegate that keeps the first non-null value assigned; later writes are ignored, and
 * reads give null until then.
 */
package com.naver.ads.util

import kotlin.reflect.KProperty

class WriteOnceProperty<T> {

    private var value: T? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return this.value
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        this.value = this.value ?: value
    }
}
