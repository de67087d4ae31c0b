// Stand-in for the shadowsocks VPN core (not served by a registry here): the service states.
package com.github.shadowsocks.bg

object BaseService {
    enum class State { Idle, Connecting, Connected, Stopping, Stopped }
}
