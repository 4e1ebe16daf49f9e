/*
 * Holds an account's traffic usage, limits, expiry and credit as one value.
 */
package com.belvetec.ang.dto

/**
 * Each property has a default, so AtrisAccount() needs no arguments.
 */
data class AtrisAccount(
    val username: String = "",
    val displayName: String? = null,
    val status: String = "active",
    val usedTraffic: Long = 0L,
    val lifetimeUsedTraffic: Long = 0L,
    val dataLimit: Long? = null,
    val remainingTraffic: Long? = null,
    val expire: Long? = null,
    val expireIso: String? = null,
    val onlineAt: String? = null,
    val creditRial: Long = 0L,
)
