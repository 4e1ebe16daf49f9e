/*
 * Holds one flag, which is false unless the response sets it.
 */
package com.belvetec.ang.dto

data class AtrisReleaseAckResponse (
    val acknowledged: Boolean = false
)
