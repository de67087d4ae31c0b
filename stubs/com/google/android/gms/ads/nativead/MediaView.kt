// Stand-in for the Google Mobile Ads SDK (not served by a registry here): the view that shows a native ad's media.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.ads.MediaContent

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val image = ImageView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    fun setMediaContent(content: MediaContent?) {
        // Shows only the main image here.
        image.setImageDrawable(content?.mainImage)
    }
}
