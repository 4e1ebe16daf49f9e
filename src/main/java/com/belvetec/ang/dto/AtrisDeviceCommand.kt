/*
 * Holds one device command: id, subscription, type, free-form payload and timestamps.
 */
package com.belvetec.ang.dto

data class AtrisDeviceCommand(
    val id: String = "",
    val subscriptionId: String = "",
    val type: String = "",
    val payload: Map<String, Any?> = emptyMap(),
    val createdAt: String = "",
    val expiresAt: String? = null
)
