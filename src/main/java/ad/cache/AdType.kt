/*
 * Placements used as keys for caches, quotas, request slots and preference names.
 */
package ad.cache

enum class AdType {
    Loading,
    Main,
    Action,
    Result,
    VPN,
    MainClick,
    ActionBack,
    VpnClick,
    Connect,
    Temp
}
