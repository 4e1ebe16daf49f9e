/*
 * Groups an exchange rate, service and order lists, and two nullable tokens into one value.
 */
package com.belvetec.ang.dto

data class AtrisPaymentCatalogResponse(
    val rate: AtrisExchangeRate = AtrisExchangeRate(),
    val services: List<AtrisPaymentService> = emptyList(),
    val orders: List<AtrisPaymentOrder> = emptyList(),
    val accessToken: String? = null,
    val refreshToken: String? = null
)
