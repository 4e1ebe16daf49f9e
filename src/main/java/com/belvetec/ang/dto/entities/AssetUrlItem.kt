package com.belvetec.ang.dto.entities

/**
 * A user asset (a geo data file): remarks is the file name it is saved under in the asset
 * directory, url where it is downloaded from.
 */
data class AssetUrlItem(
    var remarks: String = "",
    var url: String = "",
    var addedTime: Long = System.currentTimeMillis(),
)
