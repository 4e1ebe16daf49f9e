/*
 * Records a saved subscription, where id, provider key and service username may be null; source
 * defaults to "link" and savedAt to 0.
 */
package com.belvetec.ang.dto

data class AtrisSavedSubscription(
    val subscriptionUrl: String = "",
    val subscriptionId: String? = null,
    val providerKey: String? = null,
    val title: String = "",
    val serviceUsername: String? = null,
    val source: String = "link",
    val savedAt: Long = 0L
)
