/*
 * Describes one payment card with number, holder, label and tag; id may be null.
 */
package com.belvetec.ang.dto

data class AtrisPaymentCard(
    val id: String? = null,
    val cardNumber: String = "",
    val holderName: String = "",
    val label: String = "",
    val tag: String = "",
    val updatedAt: String = ""
)
