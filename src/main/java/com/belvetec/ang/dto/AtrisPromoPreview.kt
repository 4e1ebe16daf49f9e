/*
 * Carries a promo code's rial price breakdown, and every field has a default.
 */
package com.belvetec.ang.dto

data class AtrisPromoPreview(
    val code: String = "",
    val description: String? = null,
    val originalAmountRial: Long = 0L,
    val discountRial: Long = 0L,
    val finalAmountRial: Long = 0L
)
