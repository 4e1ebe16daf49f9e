/*
 * Ping settings default to a 2500 ms timeout and a concurrency of 4.
 */
package com.belvetec.ang.dto

data class AtrisRemoteNetwork(
    val pingTimeoutMs: Int = 2500,
    val pingConcurrency: Int = 4
)
