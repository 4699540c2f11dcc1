/*
 * Fetches a Parcelable class's static CREATOR by reflection, throwing when it is absent or
 * mistyped.
 */
package app.parcel

import android.os.Parcelable

// Reads the static CREATOR field by reflection.
@Throws(IllegalAccessException::class, NoSuchFieldException::class)
inline fun <reified T : Parcelable> getCreator(): Parcelable.Creator<T> {
    // get(null) reads a static field; the safe cast checks only for Creator, not its T.
    val creator = T::class.java.getDeclaredField("CREATOR").get(null) as? Parcelable.Creator<T>
    return creator
        ?: throw IllegalArgumentException("Could not access CREATOR field in class ${T::class.simpleName}")
}
