/*
 * Finds the reflective Field for Field's own modifiers member, choosing the lookup by the running
 * Java major version.
 */
package com.naver.ads.util

import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException

object ReflectionCompat {

    private val javaVersion = Preconditions.checkNotNull(
        System.getProperty("java.version"),
        "Cannot find java version"
    )

    /**
     * Takes the text before the first dot, so "11.0.2" gives 11 and "17" gives 17.
     */
    private val javaMajorVersion = javaVersion.substringBefore('.').toInt()

    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun getModifiersField(): Field? {
        if (javaMajorVersion < 12) {
            return try {
                Field::class.java.getDeclaredField("modifiers")
            } catch (e: NoSuchFieldException) {
                // An absent field yields null rather than an exception.
                null
            }
        }
        // From Java 12 on, "modifiers" is filtered out of getDeclaredField, so read the raw declared fields
        val getDeclaredFields0 = Class::class.java.getDeclaredMethod("getDeclaredFields0", Boolean::class.javaPrimitiveType).apply {
            setAccessible(true)
        }
        // A result that is not a Field array gives null, as does having no field of that name.
        val fields = getDeclaredFields0.invoke(Field::class.java, false) as? Array<Field>
        return fields?.firstOrNull { it.name == "modifiers" }
    }
}
