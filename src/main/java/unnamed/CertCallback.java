/*
 * Answers a certificate-digest request with a result holding either the lowercase hex SHA-256 of
 * the server's leaf certificate or an error message, and the other field is left empty. kind 0
 * returns an error result at once. Any other kind opens a TLS socket whose trust manager accepts
 * every chain, connects within the request's timeout, adds SNI when a server name is given, and
 * hashes the first peer certificate. Every exception on the way is returned as an error result
 * instead of being thrown.
 */
package unnamed;

import com.belvetec.ang.dto.CertSha256Request;
import com.belvetec.ang.dto.CertSha256Result;

import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collections;

import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.functions.Function1;

/**
 * Probes a server for the SHA-256 (hex) of its certificate. kind 1 does a TLS handshake over TCP;
 * kind 0 is the QUIC probe, which this build has no QUIC stack for (an error result).
 */
public final class CertCallback implements Function1<CertSha256Request, CertSha256Result> {
    public final int kind;

    public CertCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public CertSha256Result invoke(CertSha256Request request) {
        if (kind == 0) {
            return new CertSha256Result("", "QUIC probe not available");
        }
        try {
            // Only the certificate's digest is wanted, so the chain is not checked.
            X509TrustManager acceptAll = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[] {acceptAll}, null);
            // The same millisecond value bounds the TCP connect and, through setSoTimeout, each
            // read during the handshake.
            int timeout = (int) request.getTimeoutMs();
            try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket()) {
                socket.connect(new InetSocketAddress(request.getAddress(), request.getPort()), timeout);
                socket.setSoTimeout(timeout);
                // Without a server name no SNI is set here, and the server chooses which
                // certificate to present.
                if (request.getServerName() != null) {
                    SSLParameters parameters = socket.getSSLParameters();
                    parameters.setServerNames(Collections.singletonList(new SNIHostName(request.getServerName())));
                    socket.setSSLParameters(parameters);
                }
                socket.startHandshake();
                // chain[0] is the peer's own certificate, which TLS sends first, and the digest
                // covers its DER encoding.
                Certificate[] chain = socket.getSession().getPeerCertificates();
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(chain[0].getEncoded());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    // Each byte becomes two lowercase hex digits with a leading zero kept, so a
                    // 32-byte digest gives 64 characters; for example, byte 0x0a gives "0a".
                    hex.append(String.format("%02x", b));
                }
                return new CertSha256Result(hex.toString(), "");
            }
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null", so the error field is
            // never null.
            return new CertSha256Result("", String.valueOf(e.getMessage()));
        }
    }
}
