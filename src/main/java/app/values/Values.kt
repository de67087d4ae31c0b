package app.values

/** Keys and values that JsonConverter turns into a JSON object. */
open class ValueMap(private val map: Map<String, Any?>) {
    fun keys(): Set<String> = map.keys
    /**
     * Returns null both for a missing key and for a key mapped to null.
     */
    fun get(key: String): Any? = map[key]
}

/** A nested map inside a value tree. */
class ValueBundle(map: Map<String, Any?>) : ValueMap(map)

/** A leaf JsonConverter hands to its ItemConverter. */
class ValueItem(val value: Any?)
