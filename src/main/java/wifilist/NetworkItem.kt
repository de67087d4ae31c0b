package wifilist

/** A scanned Wi-Fi network: its name and signal level in dBm. */
data class NetworkItem(val name: String, val level: Int)
