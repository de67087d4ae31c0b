/*
 * Holds a cached value together with the timestamp it carries.
 */
package cache

data class CacheEntry(val timestamp: Long, val value: Any)
