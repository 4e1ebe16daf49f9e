/*
 * Feature switches: announcements and incidents default on, while telemetry, commands and server
 * rollout default off.
 */
package com.belvetec.ang.dto

data class AtrisRemoteFeatures(
    val announcements: Boolean = true,
    val incidents: Boolean = true,
    val telemetry: Boolean = false,
    val commands: Boolean = false,
    val serverRollout: Boolean = false
)
