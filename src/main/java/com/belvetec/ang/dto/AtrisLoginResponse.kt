/*
 * Holds a login result with subscription, account and optional tokens.
 */
package com.belvetec.ang.dto

data class AtrisLoginResponse(
    val subscriptionUrl: String = "",
    val subscriptionId: String? = null,
    val providerKey: String? = null,
    val account: AtrisAccount = AtrisAccount(),
    val serviceUsername: String? = null,
    val marzbanUsername: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null
) {
    /**
     * Takes trimmed serviceUsername, else trimmed marzbanUsername, skipping null or blank ones,
     * else trimmed account.username, even if empty; e.g. " " and " bob " give "bob".
     */
    fun primaryServiceUsername(): String {
        return serviceUsername?.trim()?.ifEmpty { null }
            ?: marzbanUsername?.trim()?.ifEmpty { null }
            ?: account.username.trim()
    }
}
