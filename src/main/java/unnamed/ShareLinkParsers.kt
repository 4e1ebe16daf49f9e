package unnamed

import com.belvetec.ang.dto.entities.ProfileItem
import java.net.URI
import java.net.URLDecoder
import android.util.Base64
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Share-link parsers, one per scheme (see ValueProvider2 kind 1 for the scheme map). Each reads
 * the standard link form of its protocol into a ProfileItem, or gives null for a link it cannot
 * read.
 */
internal object ShareLinks {
    /** Decodes base64 in the standard or URL-safe alphabet, with or without padding; null if not. */
    fun decodeBase64(text: String): String? {
        val compact = text.trim().replace("\r", "").replace("\n", "").replace(" ", "")
        if (compact.isEmpty()) return null
        val unpadded = compact.trimEnd('=')
        val padded = unpadded + "=".repeat((4 - unpadded.length % 4) % 4)
        val flags = if (padded.contains('-') || padded.contains('_')) Base64.URL_SAFE else Base64.DEFAULT
        return runCatching { String(Base64.decode(padded, flags), Charsets.UTF_8) }.getOrNull()
    }

    fun decode(text: String?): String = if (text == null) "" else URLDecoder.decode(text.replace("+", "%2B"), "UTF-8")

    fun query(uri: URI): Map<String, String> {
        val raw = uri.rawQuery ?: return emptyMap()
        return raw.split('&').filter { it.isNotEmpty() }.associate {
            val at = it.indexOf('=')
            if (at < 0) decode(it) to "" else decode(it.substring(0, at)) to decode(it.substring(at + 1))
        }
    }

    /** scheme://userinfo@host:port?query#remarks, the form of vless, trojan, hysteria2 and others. */
    fun parseUrlForm(link: String, type: ConfigType, defaultPort: Int = -1): Pair<ProfileItem, Map<String, String>>? {
        val uri = runCatching { URI(link.trim()) }.getOrNull() ?: return null
        val host = uri.host ?: return null
        val port = if (uri.port != -1) uri.port else defaultPort
        if (port <= 0) return null
        val profile = ProfileItem.create(type)
        profile.remarks = decode(uri.rawFragment)
        profile.server = host.removePrefix("[").removeSuffix("]")
        profile.serverPort = port.toString()
        profile.password = uri.rawUserInfo?.let { decode(it) }
        return profile to query(uri)
    }

    /** Transport and security settings as vless and trojan links carry them. */
    fun applyStream(profile: ProfileItem, params: Map<String, String>, defaultSecurity: String?) {
        profile.network = params["type"]?.ifEmpty { null } ?: "tcp"
        profile.headerType = params["headerType"]
        profile.host = params["host"]
        profile.path = params["path"]
        profile.serviceName = params["serviceName"]
        profile.security = params["security"]?.ifEmpty { null } ?: defaultSecurity
        profile.sni = params["sni"]?.ifEmpty { null } ?: params["peer"]
        profile.alpn = params["alpn"]
        profile.fingerPrint = params["fp"]
        profile.publicKey = params["pbk"]
        profile.shortId = params["sid"]
        profile.flow = params["flow"]
        params["allowInsecure"]?.let { profile.insecure = it == "1" || it.equals("true", ignoreCase = true) }
    }
}

private fun JsonObject.optString(name: String): String {
    val value = get(name)
    return if (value == null || value.isJsonNull || !value.isJsonPrimitive) "" else value.asString
}

/** vmess://base64 of the JSON form {v, ps, add, port, id, aid, scy, net, type, host, path, tls, sni, alpn, fp}. */
object VmessParser {
    fun parse(link: String): ProfileItem? {
        val json = ShareLinks.decodeBase64(link.trim().removePrefix("vmess://")) ?: return null
        val obj = runCatching { JsonParser.parseString(json).asJsonObject }.getOrNull() ?: return null
        val server = obj.optString("add").ifBlank { return null }
        val port = obj.optString("port").trim()
        if ((port.toIntOrNull() ?: 0) <= 0) return null
        val profile = ProfileItem.create(ConfigType.VMESS)
        profile.remarks = obj.optString("ps")
        profile.server = server
        profile.serverPort = port
        profile.password = obj.optString("id")
        profile.method = obj.optString("scy").ifBlank { "auto" }
        profile.network = obj.optString("net").ifBlank { "tcp" }
        profile.headerType = obj.optString("type").ifBlank { null }
        profile.host = obj.optString("host").ifBlank { null }
        profile.path = obj.optString("path").ifBlank { null }
        profile.security = obj.optString("tls").ifBlank { null }
        profile.sni = obj.optString("sni").ifBlank { null }
        profile.alpn = obj.optString("alpn").ifBlank { null }
        profile.fingerPrint = obj.optString("fp").ifBlank { null }
        return profile
    }
}

/** vless://uuid@host:port?encryption=none&security=&type=&...#remarks */
object VlessParser {
    fun parse(link: String): ProfileItem? {
        val (profile, params) = ShareLinks.parseUrlForm(link, ConfigType.VLESS) ?: return null
        if (profile.password.isNullOrBlank()) return null
        profile.method = params["encryption"]?.ifEmpty { null } ?: "none"
        ShareLinks.applyStream(profile, params, "none")
        return profile
    }
}

/** trojan://password@host:port?security=tls&sni=&type=&...#remarks (tls unless told otherwise) */
object TrojanParser {
    fun parse(link: String): ProfileItem? {
        val (profile, params) = ShareLinks.parseUrlForm(link, ConfigType.TROJAN) ?: return null
        if (profile.password.isNullOrBlank()) return null
        ShareLinks.applyStream(profile, params, "tls")
        return profile
    }
}

/**
 * ss://base64(method:password)@host:port#remarks (SIP002; the user info may also be plain
 * method:password), or the older ss://base64(method:password@host:port)#remarks.
 */
object ShadowsocksParser {
    fun parse(link: String): ProfileItem? {
        val body = link.trim().removePrefix("ss://")
        val hash = body.indexOf('#')
        val remarks = if (hash >= 0) ShareLinks.decode(body.substring(hash + 1)) else ""
        var main = if (hash >= 0) body.substring(0, hash) else body
        if (!main.contains('@')) {
            main = ShareLinks.decodeBase64(main.substringBefore('?').substringBefore('/')) ?: return null
        }
        val at = main.lastIndexOf('@')
        if (at < 0) return null
        val userInfo = ShareLinks.decode(main.substring(0, at))
        val credentials = if (userInfo.contains(':')) userInfo else ShareLinks.decodeBase64(userInfo) ?: return null
        val method = credentials.substringBefore(':')
        val password = credentials.substringAfter(':', "")
        val (profile, _) = ShareLinks.parseUrlForm("ss://x@" + main.substring(at + 1), ConfigType.SHADOWSOCKS) ?: return null
        if (method.isBlank()) return null
        profile.remarks = remarks
        profile.method = method
        profile.password = password
        return profile
    }
}

/** socks://base64(user:pass)@host:port#remarks, also socks4:// and socks5://, plain user:pass, or no user. */
object SocksParser {
    fun parse(link: String): ProfileItem? {
        val normalized = link.trim().replaceFirst(Regex("^socks[45]?://"), "socks://")
        val (profile, _) = ShareLinks.parseUrlForm(normalized, ConfigType.SOCKS) ?: return null
        val userInfo = profile.password
        profile.password = null
        if (!userInfo.isNullOrEmpty()) {
            val credentials = if (userInfo.contains(':')) userInfo else ShareLinks.decodeBase64(userInfo) ?: userInfo
            profile.username = credentials.substringBefore(':')
            profile.password = credentials.substringAfter(':', "")
        }
        return profile
    }
}

/** wireguard://privateKey@host:port?publickey=&address=&reserved=&mtu=#remarks */
object WireguardParser {
    fun parse(link: String): ProfileItem? {
        val (profile, params) = ShareLinks.parseUrlForm(link, ConfigType.WIREGUARD) ?: return null
        val secretKey = profile.password
        if (secretKey.isNullOrBlank()) return null
        profile.password = null
        profile.secretKey = secretKey
        profile.publicKey = params["publickey"] ?: params["publicKey"]
        profile.localAddress = params["address"]
        profile.reserved = params["reserved"]
        return profile
    }
}

/** hysteria2://password@host:port?sni=&insecure=1&obfs=salamander&obfs-password=#remarks, also hy2://; port 443 by default. */
object Hysteria2Parser {
    fun parse(link: String): ProfileItem? {
        val normalized = link.trim().replaceFirst(Regex("^hy2://"), "hysteria2://")
        val (profile, params) = ShareLinks.parseUrlForm(normalized, ConfigType.HYSTERIA2, 443) ?: return null
        profile.security = "tls"
        profile.sni = params["sni"]?.ifEmpty { null }
        profile.alpn = params["alpn"]
        profile.fingerPrint = params["pinSHA256"]
        params["insecure"]?.let { profile.insecure = it == "1" || it.equals("true", ignoreCase = true) }
        if (params["obfs"] == "salamander") profile.obfsPassword = params["obfs-password"]
        return profile
    }
}
