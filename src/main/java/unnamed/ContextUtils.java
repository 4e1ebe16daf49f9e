package unnamed;

/**
 * kotlin's Result.throwOnFailure for the hand-written suspend lambdas (BillingCheckLambda).
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** Rethrows the exception when the resume value is a failure. */
    public static void throwOnFailure(Object result) {
        ResultHelpers.throwOnFailure(result);
    }

    /** Probes the server of the request over the given protocol ("tls" or "quic"). */
    public static com.belvetec.ang.dto.CertSha256Result fetchCertSha256(String protocol,
            com.belvetec.ang.dto.CertSha256Request request, CertCallback probe) {
        return probe.invoke(request);
    }
}
