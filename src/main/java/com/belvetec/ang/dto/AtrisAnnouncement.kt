/*
 * Holds one announcement's titles, bodies, severity, optional action, time window strings and
 * impression cap.
 */
package com.belvetec.ang.dto

/**
 * Without arguments, severity is info and the nullable fields stay null.
 */
data class AtrisAnnouncement(
    val id: String = "",
    val deliveryId: String? = null,
    val titleFa: String = "",
    val titleEn: String = "",
    val bodyFa: String = "",
    val bodyEn: String = "",
    val severity: String = "info",
    val action: AtrisAnnouncementAction? = null,
    val startsAt: String? = null,
    val endsAt: String? = null,
    val maxImpressions: Int? = null,
)
