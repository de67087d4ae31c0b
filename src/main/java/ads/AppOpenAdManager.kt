package ads

import ad.cache.AdManager
import ad.cache.AdType
import android.app.Activity
import android.app.Application
import kotlin.reflect.KClass

/**
 * The ad shown when the app comes back: the splash that MyApplication starts on return takes the
 * Loading ad preloaded here from AdManager's cache.
 */
object AppOpenAdManager {
    /** Nothing to keep: AdManager reaches the application by itself and the splash leads to MainActivity. */
    fun init(app: Application, mainActivity: KClass<out Activity>) {}

    /**
     * Only asks AdManager to check the Loading slot, so the splash shown on return can find an ad
     * ready.
     */
    fun preload() {
        AdManager.checkAd(AdType.Loading)
    }
}
