/*
 * Polling intervals in seconds default to 900 for bootstrap and commands, and 1800 for telemetry.
 */
package com.belvetec.ang.dto

data class AtrisRemotePolling(
    val bootstrapSeconds: Int = 900,
    val commandsSeconds: Int = 900,
    val telemetrySeconds: Int = 1800
)
