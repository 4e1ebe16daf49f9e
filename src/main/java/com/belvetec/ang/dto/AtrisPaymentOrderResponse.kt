/*
 * Pairs one order with a message and two optional tokens.
 */
package com.belvetec.ang.dto

data class AtrisPaymentOrderResponse(
    val order: AtrisPaymentOrder = AtrisPaymentOrder(),
    val message: String = "",
    val accessToken: String? = null,
    val refreshToken: String? = null
)
