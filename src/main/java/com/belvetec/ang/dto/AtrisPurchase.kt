/*
 * Describes one plan purchase with rial amounts, review and provisioning status, activation
 * details and optional service usernames, and both status fields start as "pending".
 */
package com.belvetec.ang.dto

data class AtrisPurchase(
    val id: String = "",
    val planId: Long = 0,
    val originalAmountRial: Long = 0,
    val discountRial: Long = 0,
    val amountRial: Long = 0,
    val promoCode: String? = null,
    val status: String = "pending",
    val reviewNote: String? = null,
    val provisioningState: String = "pending",
    val activationState: String = "",
    val activationMessage: String = "",
    val retryAfterSeconds: Int? = null,
    val subscriptionUrl: String? = null,
    val providerKey: String? = null,
    val serviceUsername: String? = null,
    val marzbanUsername: String? = null,
    val provisionedAt: String? = null,
    val createdAt: String = ""
) {
    /**
     * Returns the trimmed serviceUsername if it is non-empty, or else the trimmed marzbanUsername,
     * or null when neither has text; for example, "  " and " bob " give "bob".
     */
    fun primaryServiceUsername(): String? {
        val scoped = serviceUsername?.trim()?.takeIf { it.isNotEmpty() }
        if (scoped != null) return scoped
        return marzbanUsername?.trim()?.takeIf { it.isNotEmpty() }
    }
}
