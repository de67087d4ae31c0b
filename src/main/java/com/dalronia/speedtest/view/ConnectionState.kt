/*
 * The two states that SwitchVpnView shows, is set to, and passes to its callback.
 */
package com.dalronia.speedtest.view

enum class ConnectionState {
    Connect,
    Disconnect
}
