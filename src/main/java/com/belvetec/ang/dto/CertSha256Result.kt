/*
 * Carries a sha256 string and an error string; neither field is nullable.
 */
package com.belvetec.ang.dto

data class CertSha256Result(
    val sha256: String = "",
    val error: String = ""
)
