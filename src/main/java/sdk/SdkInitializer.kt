/*
 * Starts the mobile ads SDK for the whole application in one call.
 */
package sdk

import android.app.Application
import com.google.android.gms.ads.MobileAds

object SdkInitializer {
    /** Starts the ad SDK. */
    fun initialize(app: Application) {
        MobileAds.initialize(app)
    }
}
