// Stand-in for the shadowsocks VPN core (not served by a registry here): the service's state as an int (a BaseService.State ordinal).
package com.github.shadowsocks.aidl

interface IShadowsocksService {
    val state: Int
}
