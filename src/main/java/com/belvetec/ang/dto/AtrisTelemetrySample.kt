/*
 * One telemetry result; nodeId and success lack defaults, so callers supply both.
 */
package com.belvetec.ang.dto

data class AtrisTelemetrySample(
    val nodeId: String,
    val carrier: String = "unknown",
    val networkType: String = "unknown",
    val success: Boolean,
    val latencyMs: Int? = null,
    val failureCode: String? = null,
)
