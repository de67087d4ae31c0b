package eventbus

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.ConcurrentHashMap

/**
 * Events by key. Observers receive on the dispatcher of the coroutine that observes (callers use
 * lifecycleScope, the main thread); delayed posts go out from the main looper.
 */
class EventBus {
    private val flows = ConcurrentHashMap<String, MutableSharedFlow<Any>>()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * With replay 0, a post while no one collects is lost. The unbounded buffer only keeps slow
     * collectors from making tryEmit fail.
     */
    private fun flow(key: String) = flows.getOrPut(key) { MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE) }

    /** Collects until the calling coroutine is cancelled. */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> observe(key: String, isSticky: Boolean, onReceived: (T) -> Unit) {
        flow(key).collect { onReceived(it as T) }
    }

    fun post(key: String, value: Any, delayMs: Long) {
        if (delayMs > 0) {
            // Re-posts with delay 0 on the main looper, so the emit happens later on the main
            // thread.
            handler.postDelayed({ post(key, value, 0L) }, delayMs)
        } else {
            flow(key).tryEmit(value)
        }
    }
}
