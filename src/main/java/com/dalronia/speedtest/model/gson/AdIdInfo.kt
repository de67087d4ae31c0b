/*
 * Holds ten named lists of strings. @Keep stops shrinking from renaming the fields, so JSON keys
 * still match.
 */
package com.dalronia.speedtest.model.gson

import androidx.annotation.Keep

@Keep
data class AdIdInfo(
    val Planet_AClick: List<String>,
    val Planet_AfunCp: List<String>,
    val Planet_Exit: List<String>,
    val Planet_ResNa: List<String>,
    val Planet_Start: List<String>,
    val Planet_VPNClick: List<String>,
    val Planet_VPNCp: List<String>,
    val Planet_Vna: List<String>,
    val Planet_homeNa: List<String>,
    val Planet_spare: List<String>
)
