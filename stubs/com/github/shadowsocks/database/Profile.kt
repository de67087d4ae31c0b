// Stand-in for the shadowsocks VPN core (not served by a registry here): a server profile.
package com.github.shadowsocks.database

class Profile(var id: Long = 0, var host: String = "", var name: String? = "")
