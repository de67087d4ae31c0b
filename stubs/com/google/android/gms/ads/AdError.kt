// Stand-in for the Google Mobile Ads SDK (not served by a registry here): load and show errors.
package com.google.android.gms.ads

open class AdError(val message: String)

class LoadAdError(message: String) : AdError(message)
