package com.belvetec.ang.dto.entities

/**
 * A user asset together with the id it is stored under.
 */
data class AssetUrlCache(
    val guid: String,
    val assetUrl: AssetUrlItem,
)
