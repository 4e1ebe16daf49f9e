package com.belvetec.ang.dto.entities

/**
 * Where backups go on a WebDAV server. A null remoteBasePath means the "backups" folder.
 */
data class WebDavConfig(
    val baseUrl: String = "",
    val username: String? = null,
    val password: String? = null,
    val remoteBasePath: String? = null,
    val timeoutSeconds: Long = 30L,
) {
    /**
     * The form Java callers use to leave out the timeout: bit 16 of [defaults] takes the default
     * timeout instead of [timeoutSeconds], as a Kotlin call without that argument would.
     */
    constructor(
        baseUrl: String,
        username: String?,
        password: String?,
        remoteBasePath: String?,
        timeoutSeconds: Long,
        defaults: Int,
        @Suppress("UNUSED_PARAMETER") marker: Any?,
    ) : this(baseUrl, username, password, remoteBasePath, if (defaults and 16 != 0) 30L else timeoutSeconds)
}
