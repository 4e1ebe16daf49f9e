/*
 * Carries a single accepted count, which defaults to zero.
 */
package com.belvetec.ang.dto

data class AtrisTelemetryResponse(
    val accepted: Int = 0,
)
