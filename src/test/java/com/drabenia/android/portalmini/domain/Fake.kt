/*
 * Builds JDK dynamic proxies for interfaces, so tests can answer chosen methods by name and
 * inspect every call afterwards; fake infers the interface from its type argument. Object methods
 * are handled before recording. Named answers override the map-backed getter and setter behaviour,
 * and reads with no stored value get a zero-like default.
 */
package com.drabenia.android.portalmini.domain

import java.lang.reflect.Proxy

/**
 * Test stand-in for a repository interface: a map-backed store (setX(v) then getX()/isX() reads v),
 * with answers by method name taking precedence; every call is recorded.
 */
class Fake<T>(type: Class<T>, private val answers: Map<String, (Array<out Any?>) -> Any?> = emptyMap()) {
    val calls = mutableListOf<Pair<String, List<Any?>>>()
    val values = mutableMapOf<String, Any?>()

    val obj: T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, m, args ->
        val a = args ?: emptyArray()
        // Identity-based equals, hashCode and toString keep the proxy usable in collections and
        // leave these calls out of the record.
        when (m.name) {
            "equals" -> return@newProxyInstance proxy === a[0]
            "hashCode" -> return@newProxyInstance System.identityHashCode(proxy)
            "toString" -> return@newProxyInstance "Fake(${type.simpleName})"
        }
        calls += m.name to a.toList()
        answers[m.name]?.let { return@newProxyInstance it(a) }
        // setName, getName and isName all share the key Name. A set method with any argument count
        // other than one is treated as a read.
        val key = m.name.removePrefix("set").removePrefix("get").removePrefix("is")
        if (m.name.startsWith("set") && a.size == 1) {
            values[key] = a[0]
            null
        } else values[key] ?: zero(m.returnType)
    })

    fun called(name: String) = calls.filter { it.first == name }.map { it.second }

    private fun zero(t: Class<*>): Any? = when (t) {
        java.lang.Boolean.TYPE -> false
        Integer.TYPE -> 0
        java.lang.Long.TYPE -> 0L
        String::class.java -> ""
        else -> null
    }
}

inline fun <reified T> fake(vararg answers: Pair<String, (Array<out Any?>) -> Any?>) = Fake(T::class.java, mapOf(*answers))
