/*
 * Static setters that binding expressions call: one gives a MediaView its media content, which may
 * be null, and the other sets a view's activated state.
 */
package adapter

import android.view.View
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.MediaView

/** Setters the hand-written bindings call for their expressions. */
object MediaViewBindingAdapter {
    @JvmStatic
    fun setMediaContent(view: MediaView, content: MediaContent?) {
        view.setMediaContent(content)
    }

    @JvmStatic
    fun setActivated(view: View, value: Boolean) {
        view.isActivated = value
    }
}
