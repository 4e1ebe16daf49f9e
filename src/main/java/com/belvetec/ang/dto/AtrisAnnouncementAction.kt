/*
 * Pairs an action kind with an optional value; kind defaults to none.
 */
package com.belvetec.ang.dto

data class AtrisAnnouncementAction(
    val kind: String = "none",
    val value: String? = null,
)
