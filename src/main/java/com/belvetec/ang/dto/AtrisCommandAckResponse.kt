/*
 * Holds whether the server acknowledged a command; it is false when unset.
 */
package com.belvetec.ang.dto

data class AtrisCommandAckResponse(
    val acknowledged: Boolean = false,
)
