// Stand-in for the Google Mobile Ads SDK (not served by a registry here): the media a native ad shows.
package com.google.android.gms.ads

import android.graphics.drawable.Drawable

class MediaContent(val mainImage: Drawable?)
