package model

import androidx.databinding.BaseObservable
import kotlin.properties.Delegates

/**
 * The four texts of the main screen; each change notifies with field id 0, which the binding
 * treats as "everything changed".
 */
class SpeedResult : BaseObservable() {
    /**
     * Each property gets its own delegate, starting at "--". It notifies on every set, even when
     * the new value equals the old one.
     */
    private fun text() = Delegates.observable("--") { _, _, _ -> notifyChange() }

    var upload by text()
    var download by text()
    var delay by text()
    var site by text()
}
