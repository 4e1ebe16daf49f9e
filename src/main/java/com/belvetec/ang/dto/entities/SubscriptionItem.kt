package com.belvetec.ang.dto.entities

/**
 * A stored subscription: where its server list is fetched from and how. updateInterval is in
 * minutes.
 */
data class SubscriptionItem(
    var remarks: String = "",
    var url: String = "",
    var enabled: Boolean = true,
    var autoUpdate: Boolean = false,
    var updateInterval: Long = 0L,
    var userAgent: String? = null,
)
