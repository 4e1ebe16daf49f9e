/*
 * Carries one error message, defaulting to "Unknown error" when none is set.
 */
package com.belvetec.ang.dto

data class AtrisErrorResponse(
    val error: String = "Unknown error"
)
