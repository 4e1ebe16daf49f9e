/*
 * Holds one service incident as plain data; every property has a default, so an instance can be
 * built with no arguments.
 */
package com.belvetec.ang.dto

data class AtrisServiceIncident(
    val id: String = "",
    val serviceArea: String = "connection",
    val nodeId: String? = null,
    val severity: String = "info",
    val status: String = "investigating",
    val titleFa: String = "",
    val titleEn: String = "",
    val messageFa: String = "",
    val messageEn: String = "",
    val startedAt: String? = null,
    val resolvedAt: String? = null,
    val updatedAt: String? = null,
)
