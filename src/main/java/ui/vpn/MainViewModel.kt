package ui.vpn

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalronia.speedtest.MyApplication
import model.SpeedResult

/**
 * Shared by MainActivity and its two fragments.
 */
class MainViewModel : ViewModel() {
    val isConnecting = ObservableBoolean()
    val isConnected = ObservableBoolean()
    /** Wi-Fi connected. */
    val connectedState = ObservableBoolean()
    val speedResult = SpeedResult()
    val ping = MutableLiveData<String>()

    /**
     * Puts the current Wi-Fi name, or "--" when there is none, into MyApplication.wifiName and
     * the speed result's site.
     */
    fun refreshWifi() {
        // Android returns the SSID in quotes when it decodes as UTF-8. The quotes are stripped
        // here, for example "\"HomeNet\"" becomes HomeNet.
        val ssid = MyApplication.application.wifiManager.connectionInfo?.ssid?.removeSurrounding("\"")
        // Android reports "<unknown ssid>" when the name can't be read. That value, null and empty
        // all show as "--".
        val name = if (ssid.isNullOrEmpty() || ssid == "<unknown ssid>") "--" else ssid
        MyApplication.wifiName = name
        speedResult.site = name
    }
}
