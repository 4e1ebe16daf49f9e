package com.belvetec.ang.dto.entities

/**
 * What is kept beside a server's profile: the last measured delay, 0 when none, -1 when the test
 * failed.
 */
data class ServerAffiliationInfo(
    var testDelayMillis: Long = 0L,
)
