/*
 * Holds one order's foreign amount, toman rate and total, status and timestamp strings.
 */
package com.belvetec.ang.dto

/**
 * Only adminNote is nullable; status defaults to "pending".
 */
data class AtrisPaymentOrder(
    val id: String = "",
    val serviceType: String = "",
    val foreignCurrency: String = "USD",
    val foreignAmount: Double = 0.0,
    val rateToman: Long = 0,
    val totalToman: Long = 0,
    val status: String = "pending",
    val adminNote: String? = null,
    val createdAt: String = "",
    val updatedAt: String = ""
)
