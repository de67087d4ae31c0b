// Stand-in for the Google Mobile Ads SDK (not served by a registry here): an ad request.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
