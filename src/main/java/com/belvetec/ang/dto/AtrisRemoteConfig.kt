/*
 * Pairs config values with an optional id and activation time; version defaults to 0.
 */
package com.belvetec.ang.dto

data class AtrisRemoteConfig(
    val id: String? = null,
    val version: Long = 0L,
    val activatedAt: String? = null,
    val values: AtrisRemoteConfigValues = AtrisRemoteConfigValues()
)
