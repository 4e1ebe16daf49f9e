/*
 * Pairs a purchase with a message and optional access and refresh tokens.
 */
package com.belvetec.ang.dto

data class AtrisReceiptResponse(
    val purchase: AtrisPurchase = AtrisPurchase(),
    val message: String = "",
    val accessToken: String? = null,
    val refreshToken: String? = null
)
