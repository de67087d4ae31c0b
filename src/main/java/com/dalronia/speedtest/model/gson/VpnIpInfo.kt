/*
 * Wraps a list of Id entries under the field id.
 */
package com.dalronia.speedtest.model.gson

import androidx.annotation.Keep

@Keep
data class VpnIpInfo(
    val id: List<Id>
)
