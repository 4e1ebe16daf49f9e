package com.belvetec.ang.dto.entities

import unnamed.ConfigType

/**
 * One server: its protocol, address and the transport and security settings a share link
 * carries. serverPort is kept as text, as links give it.
 */
data class ProfileItem(
    val configType: ConfigType,
    var subscriptionId: String = "",
    var remarks: String = "",
    var server: String? = null,
    var serverPort: String? = null,
    var password: String? = null,
    var method: String? = null,
    var flow: String? = null,
    var username: String? = null,
    var network: String? = null,
    var headerType: String? = null,
    var host: String? = null,
    var path: String? = null,
    var serviceName: String? = null,
    var security: String? = null,
    var sni: String? = null,
    var alpn: String? = null,
    var fingerPrint: String? = null,
    var insecure: Boolean? = null,
    var publicKey: String? = null,
    var shortId: String? = null,
    var secretKey: String? = null,
    var localAddress: String? = null,
    var reserved: String? = null,
    var obfsPassword: String? = null,
) {
    companion object {
        fun create(configType: ConfigType): ProfileItem = ProfileItem(configType = configType)
    }
}
