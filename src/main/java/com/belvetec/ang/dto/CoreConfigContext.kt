package com.belvetec.ang.dto

import com.belvetec.ang.dto.entities.ProfileItem
import unnamed.ConfigType

/**
 * What a core config is built from: the server's guid and its stored profile.
 */
data class CoreConfigContext(
    val guid: String,
    val profile: ProfileItem,
) {
    /** A custom profile carries its own full config. */
    fun isCustom(): Boolean = profile.configType == ConfigType.CUSTOM
}
