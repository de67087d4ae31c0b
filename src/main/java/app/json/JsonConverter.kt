/*
 * Converts values held in ValueMap and ValueBundle containers into org.json trees. mapToJson
 * converts a whole map, while convertValue picks a branch by each value's type and recurses
 * through bundleToJson and convertList. The same ItemConverter is passed down at every level, so
 * each nested ValueItem is turned into JSON by the caller's converter.
 */
package app.json

import app.values.ValueBundle
import app.values.ValueItem
import app.values.ValueMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonConverter {

    fun interface ItemConverter {
        fun convert(item: ValueItem): JSONObject?
    }

    private fun convertList(list: List<Any?>, converter: ItemConverter?): JSONArray {
        val json = JSONArray()
        for (item in list) {
            json.put(convertValue(item, converter))
        }
        return json
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun mapToJson(map: ValueMap?, converter: ItemConverter?): JSONObject? {
        if (map == null) return null
        val json = JSONObject()
        for (key in map.keys()) {
            json.put(key, convertValue(map.get(key), converter))
        }
        return json
    }

    private fun bundleToJson(bundle: ValueBundle, converter: ItemConverter?): JSONObject {
        val json = JSONObject()
        for (key in bundle.keys()) {
            json.put(key, convertValue(bundle.get(key), converter))
        }
        return json
    }

    /**
     * Null becomes JSONObject.NULL, the six listed primitive types pass through, and containers
     * recurse. A ValueItem with no converter, any other type, or a conversion that throws yields
     * null, and JSONObject.put with a null value leaves that key out.
     */
    @JvmStatic
    fun convertValue(value: Any?, converter: ItemConverter?): Any? {
        if (value == null) return JSONObject.NULL
        // Primitive values are passed through unchanged
        if (value is String || value is Boolean || value is Double || value is Float || value is Int || value is Long) return value
        try {
            return when (value) {
                is ValueItem -> converter?.convert(value)
                is ValueBundle -> bundleToJson(value, converter)
                is List<*> -> convertList(value, converter)
                else -> null
            }
        } catch (e: Exception) {
        }
        return null
    }
}
