package com.belvetec.ang.dto

/**
 * Request for the SHA-256 of a TLS server's certificate.
 */
data class CertSha256Request(
    val address: String = "",
    val port: Int = 443,
    val serverName: String? = null,
    val timeoutMs: Long = 5000L
)
