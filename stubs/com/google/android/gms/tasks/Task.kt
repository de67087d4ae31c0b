// Stand-in for Google Play services Tasks (not served by a registry here): a task that completes once.
package com.google.android.gms.tasks

class Task<T> internal constructor() {
    private val listeners = ArrayList<OnCompleteListener<T>>()

    private var isComplete = false
    var isSuccessful = false
        private set

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        // Called inline; real Tasks post to main thread.
        if (isComplete) listener.onComplete(this) else listeners += listener
        return this
    }

    internal fun complete(successful: Boolean) {
        isComplete = true
        isSuccessful = successful
        listeners.forEach { it.onComplete(this) }
        listeners.clear()
    }
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
