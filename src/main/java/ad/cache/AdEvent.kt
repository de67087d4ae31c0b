/*
 * Lifecycle events that an ad load reports to its listener and subscribers.
 */
package ad.cache

enum class AdEvent { Loaded, Failed, Show, Click, Close }
