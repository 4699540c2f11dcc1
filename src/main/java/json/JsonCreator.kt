package json

import app.functional.ObserverLambda
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds a model object from its JSON object (the companion objects of the ad-response models).
 * Besides [createFromJSONObject] it gives the list and map readers the models use: an entry the
 * creator cannot read (not an object, or read as null) is left out.
 */
interface JsonCreator<T> {

    fun createFromJSONObject(jsonObject: JSONObject?): T?

    /** Each key of [jsonObject] whose value reads as a model. */
    fun createMapFromJSONObject(jsonObject: JSONObject): Map<String, T> =
        JsonCreatorDefaults.createMapFromJSONObject(this, jsonObject)

    /** The objects of [jsonArray] read as models; [onInvalidItemAccessed] gets each entry left out. */
    fun createListFromJSONArray(jsonArray: JSONArray, onInvalidItemAccessed: ObserverLambda): List<T> =
        JsonCreatorDefaults.createListFromJSONArray(this, jsonArray, onInvalidItemAccessed)

    fun createListFromJSONObjectArray(jsonObjectArray: JSONArray): List<T> =
        JsonCreatorDefaults.createListFromJSONObjectArray(this, jsonObjectArray)

    fun createFromJSONArray(jsonArray: JSONArray): List<T> =
        JsonCreatorDefaults.createFromJSONArray(this, jsonArray)

    /** The objects of [jsonArray] read by [block]; a null array gives an empty list. */
    fun <R> createListFromJSONArray(jsonArray: JSONArray?, block: (JSONObject) -> R?): List<R> =
        JsonCreatorDefaults.mapObjects(jsonArray, block)

    fun <R> jsonArrayToList(jsonArray: JSONArray?, block: (JSONObject) -> R?): List<R> =
        JsonCreatorDefaults.mapObjects(jsonArray, block)

    fun <R> JSONArray?.toList(block: (JSONObject) -> R?): List<R> = JsonCreatorDefaults.mapObjects(this, block)

    fun <R> JSONArray?.toModelList(block: (JSONObject) -> R?): List<R> = JsonCreatorDefaults.mapObjects(this, block)

    fun <R> JSONArray?.parseList(block: (JSONObject) -> R?): List<R> = JsonCreatorDefaults.mapObjects(this, block)

    /** The plain values of [jsonArray] (nulls left out). */
    fun createList(jsonArray: JSONArray?): List<Any> = JsonCreatorDefaults.values(jsonArray)

    fun toStringList(jsonArray: JSONArray?): List<String> = JsonCreatorDefaults.values(jsonArray).map { it.toString() }

    fun JSONArray?.parseStringList(): List<String> = toStringList(this)

    fun JSONArray?.toUriList(): List<String> = toStringList(this).filter { it.isNotBlank() }

    /** Each key of [jsonObject] with its value as text; a null object gives an empty map. */
    fun jsonObjectToMap(jsonObject: JSONObject?): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        jsonObject?.keys()?.forEach { key -> jsonObject.opt(key)?.takeIf { it != JSONObject.NULL }?.let { map[key] = it.toString() } }
        return map
    }
}

/** The default readers of [JsonCreator], callable from a creator that overrides them. */
object JsonCreatorDefaults {

    fun <T> createMapFromJSONObject(creator: JsonCreator<T>, jsonObject: JSONObject): Map<String, T> {
        val map = LinkedHashMap<String, T>()
        jsonObject.keys().forEach { key -> creator.createFromJSONObject(jsonObject.optJSONObject(key))?.let { map[key] = it } }
        return map
    }

    fun <T> createListFromJSONArray(
        creator: JsonCreator<T>,
        jsonArray: JSONArray,
        onInvalidItemAccessed: ObserverLambda,
    ): List<T> {
        val list = ArrayList<T>()
        for (i in 0 until jsonArray.length()) {
            val item = jsonArray.opt(i)
            val model = (item as? JSONObject)?.let { creator.createFromJSONObject(it) }
            if (model != null) list.add(model) else onInvalidItemAccessed.invoke(item)
        }
        return list
    }

    fun <T> createListFromJSONObjectArray(creator: JsonCreator<T>, jsonObjectArray: JSONArray): List<T> =
        mapObjects(jsonObjectArray) { creator.createFromJSONObject(it) }

    fun <T> createFromJSONArray(creator: JsonCreator<T>, jsonArray: JSONArray): List<T> =
        mapObjects(jsonArray) { creator.createFromJSONObject(it) }

    fun <R> mapObjects(jsonArray: JSONArray?, block: (JSONObject) -> R?): List<R> {
        jsonArray ?: return emptyList()
        val list = ArrayList<R>()
        for (i in 0 until jsonArray.length()) {
            jsonArray.optJSONObject(i)?.let(block)?.let { list.add(it) }
        }
        return list
    }

    fun values(jsonArray: JSONArray?): List<Any> {
        jsonArray ?: return emptyList()
        val list = ArrayList<Any>()
        for (i in 0 until jsonArray.length()) {
            jsonArray.opt(i)?.takeIf { it != JSONObject.NULL }?.let { list.add(it) }
        }
        return list
    }
}
