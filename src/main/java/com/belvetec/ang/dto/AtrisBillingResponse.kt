/*
 * Carries billing data: plan and purchase lists, an optional payment card, and optional tokens.
 */
package com.belvetec.ang.dto

data class AtrisBillingResponse(
    val plans: List<AtrisPlan> = emptyList(),
    val purchases: List<AtrisPurchase> = emptyList(),
    val paymentCard: AtrisPaymentCard? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
)
