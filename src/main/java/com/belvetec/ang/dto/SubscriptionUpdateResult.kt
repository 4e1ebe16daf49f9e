package com.belvetec.ang.dto

/**
 * Counts of one subscription update: configs imported, and subscriptions updated, failed or
 * skipped.
 */
data class SubscriptionUpdateResult(
    val configCount: Int = 0,
    val successCount: Int = 0,
    val failureCount: Int = 0,
    val skipCount: Int = 0,
)
