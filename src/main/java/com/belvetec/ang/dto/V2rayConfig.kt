package com.belvetec.ang.dto

/**
 * The core's JSON config: a local SOCKS inbound, the proxy outbound built from the server's
 * profile, a direct outbound, and the routing that sends everything through the proxy.
 */
data class V2rayConfig(
    var log: LogBean = LogBean(),
    var inbounds: MutableList<InboundBean> = mutableListOf(),
    var outbounds: MutableList<OutboundBean> = mutableListOf(),
    var routing: RoutingBean = RoutingBean(),
) {
    data class LogBean(var loglevel: String = "warning")

    data class InboundBean(
        var tag: String,
        var port: Int,
        var protocol: String,
        var listen: String = "127.0.0.1",
        var settings: Map<String, Any?> = mapOf("udp" to true, "auth" to "noauth"),
    )

    data class OutboundBean(
        var tag: String,
        var protocol: String,
        var settings: OutSettingsBean? = null,
        var streamSettings: StreamSettingsBean? = null,
    )

    /** vnext for vmess and vless; servers for trojan, shadowsocks, socks and hysteria2; peers for wireguard. */
    data class OutSettingsBean(
        var vnext: List<VnextBean>? = null,
        var servers: List<ServerBean>? = null,
        var secretKey: String? = null,
        var address: List<String>? = null,
        var peers: List<PeerBean>? = null,
        var reserved: List<Int>? = null,
    )

    data class VnextBean(var address: String, var port: Int, var users: List<UserBean>)

    data class UserBean(
        var id: String,
        var security: String? = null,
        var encryption: String? = null,
        var flow: String? = null,
    )

    data class ServerBean(
        var address: String,
        var port: Int,
        var password: String? = null,
        var method: String? = null,
        var users: List<SocksUserBean>? = null,
    )

    data class SocksUserBean(var user: String, var pass: String)

    data class PeerBean(var publicKey: String, var endpoint: String)

    data class StreamSettingsBean(
        var network: String = "tcp",
        var security: String? = null,
        var tlsSettings: TlsSettingsBean? = null,
        var realitySettings: TlsSettingsBean? = null,
        var wsSettings: WsSettingsBean? = null,
        var grpcSettings: GrpcSettingsBean? = null,
    )

    data class TlsSettingsBean(
        var serverName: String? = null,
        var allowInsecure: Boolean = false,
        var alpn: List<String>? = null,
        var fingerprint: String? = null,
        var publicKey: String? = null,
        var shortId: String? = null,
    )

    data class WsSettingsBean(var path: String? = null, var headers: Map<String, String>? = null)

    data class GrpcSettingsBean(var serviceName: String? = null)

    data class RoutingBean(
        var domainStrategy: String = "AsIs",
        var rules: List<Map<String, Any?>> = listOf(mapOf("type" to "field", "inboundTag" to listOf("socks"), "outboundTag" to "proxy")),
    )
}
