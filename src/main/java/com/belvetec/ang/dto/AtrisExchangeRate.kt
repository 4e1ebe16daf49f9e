/*
 * Holds one currency's rate as a Long, defaulting to USD.
 */
package com.belvetec.ang.dto

data class AtrisExchangeRate(
    val currencyCode: String = "USD",
    val currencyName: String = "",
    val rateToman: Long = 190_000L,
    val updatedAt: String = ""
)
