/*
 * Bundles startup data: remote config, announcements, incidents, nodes and an optional release,
 * plus the server time.
 */
package com.belvetec.ang.dto

/**
 * Only release may be null; the lists default to empty.
 */
data class AtrisBootstrapResponse(
    val schemaVersion: Int = 1,
    val serverTime: String = "",
    val isFallback: Boolean = false,
    val config: AtrisRemoteConfig = AtrisRemoteConfig(),
    val announcements: List<AtrisAnnouncement> = emptyList(),
    val incidents: List<AtrisServiceIncident> = emptyList(),
    val nodes: List<AtrisServiceNode> = emptyList(),
    val release: AtrisAppUpdate? = null,
)
