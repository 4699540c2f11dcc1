package events

import android.os.Bundle
import com.naver.ads.util.HttpDateFormat
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date
import java.util.TimeZone

/**
 * 이벤트 정보를 담는 브레드크럼에 해당합니다.
 *
 * @property type 이벤트 타입 이름을 나타냅니다.
 * @property category 이벤트 카테고리에 해당합니다.
 * @property data 이벤트 특정 데이터에 해당합니다.
 * @property message 이벤트 보조 정보 메시지에 해당합니다.
 * @property timestamp 이벤트 발생 시각을 나타냅니다.
 */
data class EventBreadcrumb @JvmOverloads constructor(
    val type: String,
    val category: String,
    val data: Map<String, Any>,
    val message: String = "",
    val timestamp: Date = HttpDateFormat.now()
) : JsonSerializable {

    /**
     * 전달된 객체를 JSON 에 넣을 수 있는 값으로 변환합니다.
     *
     * @param value 변환할 객체에 해당합니다.
     * @return 변환된 값이 반환됩니다.
     */
    fun toJsonValue(value: Any?): Any? {
        if (value == null) {
            return null
        }
        // Checks run in this order, so a type that implements JsonSerializable or
        // JsonValueProvider is converted by its own method even if it is also a Map or Collection.
        if (value is JsonSerializable) {
            return value.toJSONObject()
        }
        if (value is JsonValueProvider) {
            return value.getJsonValue()
        }
        if (value is JSONObject || value is JSONArray) {
            return value
        }
        if (value is Number || value is Boolean || value is String) {
            return value
        }
        if (value is Date) {
            return HttpDateFormat.format(value)
        }
        if (value is Collection<*>) {
            return toJsonArray(value)
        }
        if (value is Array<*>) {
            return toJsonArray(value.asList())
        }
        // MapSource is checked before Map, so its getMap() result is what gets serialized.
        if (value is MapSource<*>) {
            return mapToJson(value.getMap())
        }
        if (value is Map<*, *>) {
            return mapToJson(value)
        }
        if (value is Bundle) {
            return bundleToJson(value)
        }
        if (value is TimeZone) {
            return value.id
        }
        // Any other type ends up as its toString() text, so the result is always null, a JSON
        // container or a JSON primitive.
        return value.toString()
    }

    /**
     * 컬렉션 값을 [JSONArray]로 변환합니다.
     *
     * @param values 변환할 컬렉션 값에 해당합니다.
     * @return [JSONArray] 값이 반환됩니다.
     * @see toJsonValue
     */
    fun toJsonArray(values: Collection<*>): JSONArray {
        val array = JSONArray()
        values.forEach { value -> array.put(toJsonValue(value)) }
        return array
    }

    /**
     * 이벤트 데이터 맵을 [JSONObject]로 변환합니다.
     * 변환에 실패한 값은 원래 값 그대로 들어갑니다.
     *
     * @return [JSONObject] 값이 반환됩니다.
     * @see toJsonValue
     */
    fun dataToJson(): JSONObject {
        val dataJson = JSONObject()
        data.forEach { (key, value) ->
            dataJson.put(
                key,
                runCatching { toJsonValue(value) }.getOrDefault(value)
            )
        }
        return dataJson
    }

    /**
     * [Bundle] 값을 [JSONObject]로 변환합니다.
     *
     * @param bundle 변환할 [Bundle] 값에 해당합니다.
     * @return [JSONObject] 값이 반환됩니다.
     * @see toJsonValue
     */
    fun bundleToJson(bundle: Bundle): JSONObject {
        val json = JSONObject()
        bundle.keySet().forEach { key ->
            bundle.get(key)?.let { json.put(key, toJsonValue(it)) }
        }
        return json
    }

    /**
     * 맵 값을 [JSONObject]로 변환합니다.
     *
     * @param map 변환할 맵 값에 해당합니다.
     * @return [JSONObject] 값이 반환됩니다.
     * @see toJsonValue
     */
    fun mapToJson(map: Map<*, *>): JSONObject {
        val json = JSONObject()
        map.forEach { (key, value) ->
            if (key is String) {
                json.put(key, toJsonValue(value))
            }
        }
        return json
    }

    /**
     * 이벤트 인스턴스를 [JSONObject] 형태로 변환합니다.
     *
     * @return 변환된 [JSONObject] 값이 반환됩니다.
     */
    override fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            put("type", type)
            put("category", category)
            put("data", dataToJson())
            // An empty or whitespace-only message leaves the "message" key out entirely.
            if (!message.isBlank()) {
                put("message", message)
            }
            put("timestamp", HttpDateFormat.format(timestamp))
        }
    }

    /**
     * 이벤트 인스턴스 문자열 표현을 제공합니다.
     *
     * @return JSON 문자열이 반환되며, 변환에 실패할 경우 `"Error forming toString output."` 를 반환합니다.
     */
    override fun toString(): String {
        // toString never throws. Any failure while building the JSON yields the fixed text.
        return runCatching {
            toJSONObject().toString()
        }.getOrElse {
            "Error forming toString output."
        }
    }
}
