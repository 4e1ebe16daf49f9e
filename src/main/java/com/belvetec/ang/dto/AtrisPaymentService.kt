/*
 * Names one service by type, title and description, each defaulting to empty.
 */
package com.belvetec.ang.dto

data class AtrisPaymentService(
    val type: String = "",
    val title: String = "",
    val description: String = ""
)
