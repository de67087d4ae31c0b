/*
 * Checks how JsonConverter.mapToJson turns a ValueMap with nested bundles, lists and ValueItems
 * into one JSONObject, using a converter that wraps an item's value as {"v": value}.
 */
package com.dalronia.speedtest

import app.json.JsonConverter
import app.values.ValueBundle
import app.values.ValueItem
import app.values.ValueMap
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonConverterTest {
    @Test
    fun nestedTreeBecomesJson() {
        val converter = JsonConverter.ItemConverter { item -> item.value?.let { JSONObject().put("v", it) } }
        val item = ValueItem("x")
        val dropped = ValueItem(null)
        val map = ValueMap(mapOf(
            "s" to "a", "b" to true, "i" to 1, "l" to 2L, "d" to 1.5, "f" to 2.5f, "n" to null,
            "item" to item, "dropped" to dropped, "unknown" to Any(),
            "bundle" to ValueBundle(mapOf("list" to listOf("x", null, dropped, item, listOf(3), Any())))
        ))
        assertNull(JsonConverter.mapToJson(null, converter))
        // Entries that can't be mapped (an item without value, an unknown type) are left out of
        // objects but become null inside lists. Numbers keep their kind, and keys follow the map's
        // insertion order.
        assertEquals(
            """{"s":"a","b":true,"i":1,"l":2,"d":1.5,"f":2.5,"n":null,"item":{"v":"x"},""" +
                """"bundle":{"list":["x",null,null,{"v":"x"},[3],null]}}""",
            JsonConverter.mapToJson(map, converter).toString()
        )
    }
}
