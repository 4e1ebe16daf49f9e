package com.belvetec.ang.dto.entities

/**
 * A subscription item together with the id it is stored under.
 */
data class SubscriptionCache(
    val id: String,
    val item: SubscriptionItem,
)
