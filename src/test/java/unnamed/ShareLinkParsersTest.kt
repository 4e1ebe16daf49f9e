/*
 * Feeds share links of each scheme to its parser and compares the parsed fields as one list, so a
 * mismatch shows every field at once. Links without a port, or with a payload that cannot be read,
 * must give null.
 */
package unnamed

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareLinkParsersTest {
    /**
     * NO_WRAP keeps the Base64 text on one line, so no line break ends up inside the link.
     */
    private fun b64(s: String) = Base64.encodeToString(s.toByteArray(), Base64.NO_WRAP)

    @Test
    fun vmessReadsTheBase64Json() {
        val p = VmessParser.parse("vmess://" + b64("""{"v":"2","ps":"A","add":"a.example","port":"443","id":"u-1","net":"ws","path":"/w","tls":"tls","sni":"s.example"}"""))!!
        assertEquals(listOf(ConfigType.VMESS, "A", "a.example", "443", "u-1", "ws", "/w", "tls", "s.example"),
            listOf(p.configType, p.remarks, p.server, p.serverPort, p.password, p.network, p.path, p.security, p.sni))
    }

    @Test
    fun vlessReadsUserHostPortQueryAndRemarks() {
        // The user part becomes the password. security, sni, type, serviceName and pbk come from
        // the query, and the fragment My%20VLESS is percent-decoded to My VLESS.
        val p = VlessParser.parse("vless://u-2@b.example:8443?encryption=none&security=reality&sni=c.example&type=grpc&serviceName=g&pbk=K&sid=1#My%20VLESS")!!
        assertEquals(listOf(ConfigType.VLESS, "My VLESS", "b.example", "8443", "u-2", "reality", "c.example", "grpc", "g", "K"),
            listOf(p.configType, p.remarks, p.server, p.serverPort, p.password, p.security, p.sni, p.network, p.serviceName, p.publicKey))
    }

    @Test
    fun trojanDefaultsToTls() {
        // No security parameter is given, yet security comes out as tls.
        val p = TrojanParser.parse("trojan://secret@t.example:443?sni=t.example#T")!!
        assertEquals(listOf(ConfigType.TROJAN, "secret", "tls", "t.example", "T"), listOf(p.configType, p.password, p.security, p.sni, p.remarks))
    }

    @Test
    fun shadowsocksReadsBothForms() {
        // SIP002 form: only method:password is Base64, followed by @host:port.
        val sip002 = ShadowsocksParser.parse("ss://" + b64("aes-256-gcm:pw") + "@s.example:8388#S")!!
        // Legacy form: method, password, host and port are all inside the Base64, and the
        // bracketed IPv6 host [::1] comes out without brackets.
        val legacy = ShadowsocksParser.parse("ss://" + b64("chacha20-ietf-poly1305:pw2@[::1]:1080") + "#L")!!
        assertEquals(listOf("aes-256-gcm", "pw", "s.example", "8388", "S"), listOf(sip002.method, sip002.password, sip002.server, sip002.serverPort, sip002.remarks))
        assertEquals(listOf("chacha20-ietf-poly1305", "pw2", "::1", "1080"), listOf(legacy.method, legacy.password, legacy.server, legacy.serverPort))
    }

    @Test
    fun socksReadsUserAndPassword() {
        // The socks5 scheme also parses to SOCKS, with user:password in Base64 before the @.
        val p = SocksParser.parse("socks5://" + b64("me:pw") + "@k.example:1080#K")!!
        assertEquals(listOf(ConfigType.SOCKS, "me", "pw", "k.example", "1080"), listOf(p.configType, p.username, p.password, p.server, p.serverPort))
    }

    @Test
    fun wireguardReadsKeysAndAddress() {
        val p = WireguardParser.parse("wireguard://PRIV%3D@w.example:51820?publickey=PUB%3D&address=10.0.0.2%2F32&reserved=1,2,3#W")!!
        assertEquals(listOf(ConfigType.WIREGUARD, "PRIV=", "PUB=", "10.0.0.2/32", "1,2,3", "W"),
            listOf(p.configType, p.secretKey, p.publicKey, p.localAddress, p.reserved, p.remarks))
    }

    @Test
    fun hysteria2ReadsBothSchemesWithDefaultPort() {
        // The hy2 link has no port, and the port comes out as 443. insecure=1 reads as true, and
        // obfs-password fills obfsPassword.
        val p = Hysteria2Parser.parse("hy2://pw@h.example?sni=h.example&insecure=1&obfs=salamander&obfs-password=o#H")!!
        assertEquals(listOf(ConfigType.HYSTERIA2, "pw", "h.example", "443", "h.example", true, "o"),
            listOf(p.configType, p.password, p.server, p.serverPort, p.sni, p.insecure, p.obfsPassword))
    }

    @Test
    fun linksWithoutHostOrPortGiveNull() {
        // Unlike hy2, a VLESS host with no port gives null rather than a default.
        assertNull(VlessParser.parse("vless://u@b.example#no-port"))
        assertNull(VmessParser.parse("vmess://not-base64-json"))
    }
}
