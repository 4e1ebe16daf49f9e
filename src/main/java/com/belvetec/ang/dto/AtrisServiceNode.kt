/*
 * Describes one service node; defaults give a healthy, non-recommended entry.
 */
package com.belvetec.ang.dto

data class AtrisServiceNode(
    val id: String = "",
    val name: String = "",
    val region: String = "",
    val status: String = "healthy",
    val recommended: Boolean = false,
)
