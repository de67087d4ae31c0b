/*
 * Holds five Double values, one per one-day top-percent tier. @Keep preserves the field names.
 */
package com.dalronia.speedtest.model.gson

import androidx.annotation.Keep

@Keep
data class AdInfoLtv(
    val AdLTV_OneDay_Top10Percent: Double,
    val AdLTV_OneDay_Top20Percent: Double,
    val AdLTV_OneDay_Top30Percent: Double,
    val AdLTV_OneDay_Top40Percent: Double,
    val AdLTV_OneDay_Top50Percent: Double
)
