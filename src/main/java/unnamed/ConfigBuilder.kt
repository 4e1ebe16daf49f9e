/*
 * Builds a V2Ray-style config from a stored server profile. The config has one SOCKS inbound on
 * local port 10808, the profile's proxy outbound first and a direct freedom outbound second.
 * getConfig gets the context from CoreConfigBuilder, turns custom profiles away, then builds,
 * validates and encodes the config as JSON. A missing context, a bad port, an unknown protocol or
 * a missing address all come back as a ConfigResult with status false instead of an exception.
 */
package unnamed

import android.content.Context
import com.belvetec.ang.dto.ConfigResult
import com.belvetec.ang.dto.CoreConfigContext
import com.belvetec.ang.dto.V2rayConfig
import com.belvetec.ang.dto.V2rayConfig.OutboundBean
import com.belvetec.ang.dto.V2rayConfig.OutSettingsBean
import com.belvetec.ang.dto.V2rayConfig.StreamSettingsBean
import com.belvetec.ang.dto.entities.ProfileItem

/**
 * Builds the core config of a server from its stored profile.
 */
object ConfigBuilder {
    /** The local SOCKS port of the core's inbound. */
    const val SOCKS_PORT = 10808

    /** The config of the server guid: the JSON content, or status false with the reason. */
    @JvmStatic
    fun getConfig(context: Context, guid: String): ConfigResult {
        return try {
            val coreContext = CoreConfigBuilder.build(context, guid)
                ?: return ConfigResult(false, guid, errorMessage = "Failed to build config context")
            if (coreContext.isCustom()) {
                buildCustom(coreContext)
            } else {
                val config = buildConfig(coreContext)
                validateConfig(config)
                // A null from JsonCodec.encode is stored as an empty string, and the status stays
                // true.
                ConfigResult(true, coreContext.guid, JsonCodec.encode(config) ?: "")
            }
        } catch (e: Exception) {
            // The message, or the class name when it is null, follows the prefix; for example, an
            // unparsable port gives "Failed to get V2ray config: Invalid port: abc".
            ConfigResult(false, guid, errorMessage = "Failed to get V2ray config: " + (e.message ?: e.javaClass.simpleName))
        }
    }

    /** A custom profile has no full config stored here, so it can't be built. */
    @JvmStatic
    fun buildCustom(context: CoreConfigContext): ConfigResult =
        ConfigResult(false, context.guid, errorMessage = "No custom config stored for ${context.guid}")

    @JvmStatic
    fun buildConfig(context: CoreConfigContext): V2rayConfig {
        val config = V2rayConfig()
        config.inbounds.add(V2rayConfig.InboundBean("socks", SOCKS_PORT, "socks"))
        // validateConfig checks only the first outbound, so the proxy outbound has to be added
        // before the direct one.
        config.outbounds.add(buildOutbound(context.profile))
        config.outbounds.add(OutboundBean("direct", "freedom"))
        return config
    }

    /** Throws when the proxy outbound names no server. */
    @JvmStatic
    fun validateConfig(config: V2rayConfig) {
        // The address is looked up in vnext, then servers, then the first peer's endpoint, in the
        // same order that buildOutbound fills them for each protocol.
        val settings = config.outbounds.firstOrNull()?.settings
            ?: throw IllegalStateException("The config has no proxy outbound")
        val address = settings.vnext?.firstOrNull()?.address ?: settings.servers?.firstOrNull()?.address
            ?: settings.peers?.firstOrNull()?.endpoint
        // An empty server from buildOutbound fails here for vnext and servers. A WireGuard
        // endpoint is always "host:port", so it is never blank.
        if (address.isNullOrBlank()) {
            throw IllegalStateException("The proxy outbound has no server address")
        }
    }

    private fun buildOutbound(profile: ProfileItem): OutboundBean {
        val address = profile.server ?: ""
        // The port is trimmed and then parsed: " 443 " gives 443, while null, empty or "abc"
        // throws, and getConfig reports that as a failed result.
        val port = profile.serverPort?.trim()?.toIntOrNull()
            ?: throw IllegalArgumentException("Invalid port: ${profile.serverPort}")
        val stream = streamSettings(profile)
        // VMess and VLESS use vnext with one user, defaulting to security "auto" and encryption
        // "none". Trojan, Shadowsocks, SOCKS and Hysteria2 use servers, WireGuard uses peers with
        // no stream settings, and any other type throws.
        return when (profile.configType) {
            ConfigType.VMESS -> OutboundBean("proxy", "vmess", OutSettingsBean(vnext = listOf(
                V2rayConfig.VnextBean(address, port, listOf(V2rayConfig.UserBean(profile.password ?: "", security = profile.method ?: "auto"))))), stream)
            ConfigType.VLESS -> OutboundBean("proxy", "vless", OutSettingsBean(vnext = listOf(
                V2rayConfig.VnextBean(address, port, listOf(V2rayConfig.UserBean(profile.password ?: "", encryption = profile.method ?: "none", flow = profile.flow))))), stream)
            ConfigType.TROJAN -> OutboundBean("proxy", "trojan", OutSettingsBean(servers = listOf(
                V2rayConfig.ServerBean(address, port, password = profile.password))), stream)
            ConfigType.SHADOWSOCKS -> OutboundBean("proxy", "shadowsocks", OutSettingsBean(servers = listOf(
                V2rayConfig.ServerBean(address, port, password = profile.password, method = profile.method))), stream)
            // SOCKS credentials are added only when a username is set, and a missing password then
            // becomes empty.
            ConfigType.SOCKS -> OutboundBean("proxy", "socks", OutSettingsBean(servers = listOf(
                V2rayConfig.ServerBean(address, port, users = profile.username?.let { listOf(V2rayConfig.SocksUserBean(it, profile.password ?: "")) }))), stream)
            ConfigType.HYSTERIA2 -> OutboundBean("proxy", "hysteria2", OutSettingsBean(servers = listOf(
                V2rayConfig.ServerBean(address, port, password = profile.password))), stream)
            // Both lists are comma-separated. For reserved, "1, 2,x" gives [1, 2] because entries
            // that are not numbers are dropped.
            ConfigType.WIREGUARD -> OutboundBean("proxy", "wireguard", OutSettingsBean(
                secretKey = profile.secretKey,
                address = profile.localAddress?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() },
                peers = listOf(V2rayConfig.PeerBean(profile.publicKey ?: "", "$address:$port")),
                reserved = profile.reserved?.split(',')?.mapNotNull { it.trim().toIntOrNull() },
            ))
            else -> throw IllegalArgumentException("No outbound for ${profile.configType}")
        }
    }

    private fun streamSettings(profile: ProfileItem): StreamSettingsBean {
        // A blank or missing network falls back to tcp. A blank security becomes null, so neither
        // TLS nor REALITY settings are attached.
        val network = profile.network?.takeIf { it.isNotBlank() } ?: "tcp"
        val stream = StreamSettingsBean(network = network, security = profile.security?.takeIf { it.isNotBlank() })
        // The server name is sni if set, otherwise host. An alpn of "h2, http/1.1" becomes [h2,
        // http/1.1], and an empty list becomes null.
        val tls = V2rayConfig.TlsSettingsBean(
            serverName = profile.sni?.takeIf { it.isNotBlank() } ?: profile.host?.takeIf { it.isNotBlank() },
            allowInsecure = profile.insecure == true,
            alpn = profile.alpn?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.takeIf { it.isNotEmpty() },
            fingerprint = profile.fingerPrint,
        )
        // REALITY reuses the TLS fields and adds the public key and short id. Any other security
        // value leaves both settings unset.
        when (stream.security) {
            "tls" -> stream.tlsSettings = tls
            "reality" -> stream.realitySettings = tls.copy(publicKey = profile.publicKey, shortId = profile.shortId)
        }
        // ws adds a Host header only when host is set, grpc takes the service name, and other
        // networks add nothing.
        when (network) {
            "ws" -> stream.wsSettings = V2rayConfig.WsSettingsBean(profile.path, profile.host?.let { mapOf("Host" to it) })
            "grpc" -> stream.grpcSettings = V2rayConfig.GrpcSettingsBean(profile.serviceName)
        }
        return stream
    }
}
