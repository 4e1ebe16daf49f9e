/*
 * Holds a plan's id, title, optional byte limit, day count and rial price.
 */
package com.belvetec.ang.dto

data class AtrisPlan(
    val id: Long = 0,
    val title: String = "",
    val dataLimitBytes: Long? = null,
    val durationDays: Int = 0,
    val priceRial: Long = 0
)
