/*
 * Enumerates three screen identifiers: Test, List and Security.
 */
package com.dalronia.speedtest

enum class Screen {
    Test,
    List,
    Security
}
