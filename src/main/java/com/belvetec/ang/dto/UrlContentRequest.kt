package com.belvetec.ang.dto

/**
 * One download: the URL, the timeout in milliseconds, and, when httpPort is above 0, the local
 * HTTP proxy port to go through with its credentials (none when null).
 */
data class UrlContentRequest(
    val url: String,
    val timeout: Int,
    val httpPort: Int = 0,
    val proxyUsername: String? = null,
    val proxyPassword: String? = null,
)
