package com.belvetec.ang.dto

import android.graphics.drawable.Drawable

/**
 * An installed app as the app picker lists it. isSelected is 1 when the app is chosen.
 */
data class AppInfo(
    val appName: String,
    val packageName: String,
    val appIcon: Drawable,
    val isSystemApp: Boolean,
    var isSelected: Int,
)
