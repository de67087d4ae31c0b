package prefs

import android.content.Context
import com.dalronia.speedtest.MyApplication
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A value kept in the app's one preferences file under [key]; the type of [default] picks how it is
 * stored (a Double as its raw Long bits).
 */
class PrefDelegate<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {

    companion object {
        /**
         * Looked up on every access, so MyApplication.application must be set before any
         * preference is read or written.
         */
        private val prefs get() = MyApplication.application.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

        /**
         * After removal, the next read returns the delegate's default again.
         */
        fun remove(key: String) = prefs.edit().remove(key).apply()
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(prefs) {
        // The branch follows the runtime type of the default. Any type not listed is read as a
        // String, so the default must then be a String.
        when (default) {
            is Boolean -> getBoolean(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Float -> getFloat(key, default)
            is Double -> Double.fromBits(getLong(key, default.toRawBits()))
            else -> getString(key, default as String)
        } as T
    }

    // apply() updates the in-memory values at once, so the next read sees the write.
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        prefs.edit().apply {
            // The branch follows the type of the value, not the default. It must land on the same
            // branch getValue takes for this key, or the stored type and the getter disagree.
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                is Double -> putLong(key, value.toRawBits())
                else -> putString(key, value as String)
            }
        }.apply()
    }
}
