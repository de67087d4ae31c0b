/*
 * Message types posted on EventBus, keyed there by their class names.
 */
package events

import ad.cache.AdEvent
import ad.cache.AdType

data class AdEventMessage(val type: AdType, val event: AdEvent)

class ScanRequestEvent

class DelayedScanEvent
