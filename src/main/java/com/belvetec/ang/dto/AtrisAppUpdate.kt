/*
 * Describes one app release: versions, a download with its hash and size, and notes in two
 * languages.
 */
package com.belvetec.ang.dto

/**
 * Every field has a default, so it can be built with no arguments.
 */
data class AtrisAppUpdate(
    val id: String? = null,
    val versionCode: Int = 0,
    val versionName: String = "",
    val minimumSupportedVersionCode: Int = 0,
    val required: Boolean = false,
    val downloadUrl: String = "",
    val sha256: String = "",
    val sizeBytes: Long = 0,
    val notesFa: String = "",
    val notesEn: String = "",
    val publishedAt: String = "",
)
