/*
 * Pairs an ip string with a name. @Keep preserves the field names.
 */
package com.dalronia.speedtest.model.gson

import androidx.annotation.Keep

@Keep
data class Id(
    val ip: String,
    val name: String
)
