package events

import org.json.JSONException
import org.json.JSONObject

/** An object that writes itself as JSON. */
interface JsonSerializable {
    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject
}

/** An object that gives one value to put into JSON. */
interface JsonValueProvider {
    fun getJsonValue(): Any?
}

/** An object that can be read as a map of strings. */
interface MapSource<V> {
    fun toStringMap(): Map<String, V>

    fun getMap(): Map<String, V> = toStringMap()
}
