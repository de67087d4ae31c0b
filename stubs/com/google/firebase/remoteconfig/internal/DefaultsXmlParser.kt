// Stand-in for Firebase Remote Config (not served by a registry here): reads <defaultsMap><entry><key/><value/></entry></defaultsMap> xml.
package com.google.firebase.remoteconfig.internal

import android.content.Context
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each entry's key and value text from the xml resource into a map, skipping any entry that
 * lacks either; an empty value tag gives an empty string.
 */
object DefaultsXmlParser {

    @JvmStatic
    fun getDefaultsFromXml(context: Context, resId: Int): Map<String, String> {
        val defaults = HashMap<String, String>()
        val xml = context.resources.getXml(resId)
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        try {
            while (xml.next() != XmlPullParser.END_DOCUMENT) {
                when (xml.eventType) {
                    XmlPullParser.START_TAG -> {
                        tag = xml.name
                        when (tag) {
                            "entry" -> { key = null; value = null }
                            "value" -> value = ""
                        }
                    }
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = xml.text
                        "value" -> value = xml.text
                    }
                    XmlPullParser.END_TAG -> {
                        if (xml.name == "entry" && key != null && value != null) defaults[key] = value
                        tag = null
                    }
                }
            }
        } finally {
            xml.close()
        }
        return defaults
    }
}
