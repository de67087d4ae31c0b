// Stand-in for the Google Mobile Ads SDK (not served by a registry here): the response of a filled request.
package com.google.android.gms.ads

import java.util.UUID

class ResponseInfo(val responseId: String? = UUID.randomUUID().toString())
