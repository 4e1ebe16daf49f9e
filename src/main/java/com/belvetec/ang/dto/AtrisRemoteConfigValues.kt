/*
 * Groups feature flags, polling intervals and network limits; each missing part falls back to its
 * own defaults.
 */
package com.belvetec.ang.dto

data class AtrisRemoteConfigValues(
    val schemaVersion: Int = 1,
    val features: AtrisRemoteFeatures = AtrisRemoteFeatures(),
    val polling: AtrisRemotePolling = AtrisRemotePolling(),
    val network: AtrisRemoteNetwork = AtrisRemoteNetwork()
)
