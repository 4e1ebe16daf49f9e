/*
 * HTTP client for the app's mobile backend. Each call builds a request with a shared set of
 * headers and sends it through execute, which turns the JSON reply into the requested type or
 * throws. Acknowledgement posts go through postWithFallback, which retries a failed primary-host
 * call once on a second host when the failure is retryable. The update check and the account and
 * subscription posts use only the primary host. Guest billing puts a timed cache, keyed by billing
 * token, in front of the same two-host route.
 */
package unnamed;

import com.belvetec.ang.dto.AtrisAppUpdate;
import com.belvetec.ang.dto.AtrisBillingResponse;
import com.belvetec.ang.dto.AtrisCommandAckResponse;
import com.belvetec.ang.dto.AtrisErrorResponse;
import com.belvetec.ang.dto.AtrisLoginResponse;
import com.belvetec.ang.dto.AtrisReleaseAckResponse;

import java.io.IOException;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class MobileApiClient {
    /**
     * Content type attached to every JSON POST body built here.
     */
    public static final HttpMediaType JSON_MEDIA_TYPE;
    private static final String APP_UPDATE_PATH = "/api/mobile/app-update";
    private static final String ACCOUNT_PATH = "/api/mobile/account";
    private static final String SUBSCRIPTION_PATH = "/api/mobile/subscription";
    private static final String ANNOUNCEMENT_ACK_PATH = "/api/mobile/announcements/ack";
    private static final String COMMAND_ACK_PATH = "/api/mobile/commands";
    private static final String RELEASE_ACK_PATH = "/api/mobile/release-ack";
    private static final String GUEST_BILLING_PATH = "/api/mobile/guest-billing";
    /**
     * Configured in the static block. Every request sent by this class goes through this client.
     */
    public static final OkHttpClientHolder shortTimeoutClient;
    public static final OkHttpClientHolder longTimeoutClient;
    /**
     * Shared by every billing token in the process. loadBillingWithCache reads it with a fresh or
     * a stale age limit, and clearBillingCache drops its entry.
     */
    public static final TimedValueCache billingCache;

    /**
     * GETs update information from the primary host only, with no fallback. It identifies the
     * device by a persisted installation id and, when a well-formed one is stored, by the
     * subscription id.
     */
    public static AtrisAppUpdate fetchAppUpdate() {
        HttpRequestBuilder request = new HttpRequestBuilder();
        request.url(StringUtils.trimEnd("https://api.nimbus.example", '/') + APP_UPDATE_PATH);
        applyCommonHeaders(request);
        PreferenceStore preferences = PreferenceStore.instance;
        String installationId = preferences.getString("atris_installation_id");
        // A missing or blank installation id is replaced by a random UUID and saved, so later
        // calls and other requests reuse the same id.
        if (installationId == null || StringUtils.isBlank(installationId)) {
            installationId = UUID.randomUUID().toString();
            preferences.putString("atris_installation_id", installationId);
        }
        request.header("X-Atris-Installation-Id", installationId);
        request.header("Cache-Control", "no-cache");
        String storedSubscriptionId = preferences.getString("atris_app_subscription_id");
        String subscriptionId = null;
        if (storedSubscriptionId != null) {
            // Surrounding whitespace is trimmed before parsing. The trimmed text, not the parsed
            // UUID, is what gets sent in the header.
            String trimmed = StringUtils.trim(storedSubscriptionId).toString();
            if (trimmed != null) {
                Object parsed;
                try {
                    parsed = UUID.fromString(trimmed);
                } catch (Throwable th) {
                    parsed = new Failure(th);
                }
                // Only a well-formed UUID is sent as the subscription id.
                if (!(parsed instanceof Failure)) {
                    subscriptionId = trimmed;
                }
            }
        }
        if (subscriptionId != null) {
            request.header("X-Atris-Subscription-Id", subscriptionId);
        }
        request.get();
        return (AtrisAppUpdate) execute(new RequestHolder(request), AtrisAppUpdate.class, shortTimeoutClient);
    }

    /**
     * Posts the subscription URL and both tokens as one JSON object to the account path, with
     * authToken as the bearer token. Only authToken is null-checked up front.
     */
    public static AtrisLoginResponse loginAccount(String subscriptionUrl, String accessToken, String refreshToken, String authToken) {
        authToken.getClass();
        return (AtrisLoginResponse) postAuthorized(AtrisLoginResponse.class, ACCOUNT_PATH, JsonCodec.serializer.toJson(MapUtils.mapOf(new BackupState[]{new BackupState("subscriptionUrl", subscriptionUrl), new BackupState("accessToken", accessToken), new BackupState("refreshToken", refreshToken)})), authToken);
    }

    /**
     * Posts only the subscription URL, with accessToken as the bearer token. A null in either
     * argument throws NullPointerException from the getClass checks before any request is built.
     */
    public static AtrisLoginResponse fetchSubscription(String subscriptionUrl, String accessToken) {
        subscriptionUrl.getClass();
        accessToken.getClass();
        return (AtrisLoginResponse) postAuthorized(AtrisLoginResponse.class, SUBSCRIPTION_PATH, JsonCodec.serializer.toJson(Collections.singletonMap("subscriptionUrl", subscriptionUrl)), accessToken);
    }

    /**
     * Acknowledges an announcement by posting messageId and subscriptionId over the two-host
     * route. The subscription id goes in the body and, when not blank, also as a header.
     */
    public static AtrisCommandAckResponse postAnnouncementAck(String installationId, String subscriptionId, String messageId) {
        JsonSerializer serializer = JsonCodec.serializer;
        Map map = MapUtils.mapOf(new BackupState("messageId", messageId), new BackupState("subscriptionId", subscriptionId));
        AtrisCommandAckResponse result = (AtrisCommandAckResponse) postWithFallback(ANNOUNCEMENT_ACK_PATH, JsonCodec.serializer.toJson(map), AtrisCommandAckResponse.class, installationId, subscriptionId);
        return result;
    }

    /**
     * Reports a command's outcome over the two-host route and discards the parsed reply. A
     * non-retryable failure, or a failure on both hosts, still throws to the caller.
     */
    public static void postCommandAck(String installationId, String subscriptionId, String commandId, String status, String resultCode, String errorCode, String errorMessage) {
        commandId.getClass();
        JsonSerializer serializer = JsonCodec.serializer;
        BackupState[] pairs = new BackupState[6];
        pairs[0] = new BackupState("commandId", commandId);
        pairs[1] = new BackupState("subscriptionId", subscriptionId);
        pairs[2] = new BackupState("status", status);
        pairs[3] = new BackupState("resultCode", resultCode);
        pairs[4] = new BackupState("errorCode", errorCode);
        // A non-null error message is passed through take with 240 before serialization; a null
        // message stays null in the body.
        pairs[5] = new BackupState("errorMessage", errorMessage != null ? StringUtils.take(240, errorMessage) : null);
        Map map = MapUtils.mapOf(pairs);
        AtrisCommandAckResponse commandResponse = (AtrisCommandAckResponse) postWithFallback(COMMAND_ACK_PATH, JsonCodec.serializer.toJson(map), AtrisCommandAckResponse.class, installationId, subscriptionId);
    }

    /**
     * Posts a release event with its id, version code and version name to the release-ack path
     * over the two-host route. Null is passed as the subscription id, so no subscription header is
     * sent.
     */
    public static AtrisReleaseAckResponse postReleaseAck(String installationId, String releaseId, String versionName, int versionCode, String event) {
        versionName.getClass();
        JsonSerializer serializer = JsonCodec.serializer;
        Map map = MapUtils.mapOf(new BackupState("releaseId", releaseId), new BackupState("versionCode", versionCode), new BackupState("versionName", versionName), new BackupState("event", event));
        return (AtrisReleaseAckResponse) postWithFallback(RELEASE_ACK_PATH, JsonCodec.serializer.toJson(map), AtrisReleaseAckResponse.class, installationId, null);
    }

    /**
     * Makes a single GET to the guest-billing path on the given host, authorized by billingToken
     * as a bearer token. Trimming the trailing slash makes "host/" and "host" give the same URL.
     * Failures propagate from execute; the choice of host and the caching are left to
     * loadBillingWithCache.
     */
    public static AtrisBillingResponse fetchGuestBilling(String host, String billingToken) {
        HttpRequestBuilder request = new HttpRequestBuilder();
        String baseUrl = StringUtils.trimEnd(host, '/');
        request.url(baseUrl + GUEST_BILLING_PATH);
        applyCommonHeaders(request);
        request.header("Authorization", "Bearer ".concat(billingToken));
        request.get();
        return (AtrisBillingResponse) execute(new RequestHolder(request), AtrisBillingResponse.class, shortTimeoutClient);
    }

    /**
     * Returns billing for a token in up to four steps: a fresh cache hit unless forceRefresh is
     * set, then the primary host, then the fallback host for retryable failures, then a stale
     * cache hit. Each successful fetch is stored in the cache. For example, a 401 from the primary
     * is thrown at once. A 503 followed by a fallback timeout returns a stale entry if one is
     * within the stale limit; otherwise the timeout is thrown with the 503 error attached.
     */
    public static AtrisBillingResponse loadBillingWithCache(String billingToken, boolean forceRefresh) {
        try {
            LogChannel logger = LogChannel.DEFAULT;
            TimedValueCache cache = billingCache;
            if (!forceRefresh) {
                AtrisBillingResponse cached = (AtrisBillingResponse) cache.get(cache.freshTtl, billingToken);
                if (cached != null) {
                    return cached;
                }
            }
            Object primaryResult;
            try {
                primaryResult = fetchGuestBilling("https://api.nimbus.example", billingToken);
            } catch (Throwable th) {
                primaryResult = new Failure(th);
            }
            // A Failure result becomes null, so success here means a non-null response.
            AtrisBillingResponse response = (AtrisBillingResponse) (primaryResult instanceof Failure ? null : primaryResult);
            if (response != null) {
                cache.put(response, billingToken);
                return response;
            }
            Throwable primaryError = ResultUtils.exceptionOrNull(primaryResult);
            if (primaryError == null) {
                primaryError = new IOException("Billing request failed");
            }
            if (!isRetryable(primaryError)) {
                throw primaryError;
            }
            // Logs only the exception class name of the primary failure, not its message, before
            // trying the fallback host.
            logger.log(5, "cloud.atris.vpn", "Nimbus billing primary route failed: ".concat(primaryError.getClass().getSimpleName()), null);
            Object fallbackResult;
            try {
                fallbackResult = fetchGuestBilling("https://panel.nimbus.example", billingToken);
            } catch (Throwable th) {
                fallbackResult = new Failure(th);
            }
            AtrisBillingResponse fallbackResponse = (AtrisBillingResponse) (fallbackResult instanceof Failure ? null : fallbackResult);
            if (fallbackResponse != null) {
                cache.put(fallbackResponse, billingToken);
                return fallbackResponse;
            }
            Throwable fallbackError = ResultUtils.exceptionOrNull(fallbackResult);
            // If the fallback result holds no exception, the primary error is reported instead.
            if (fallbackError == null) {
                fallbackError = primaryError;
            }
            // Both hosts failed: serve a recent, possibly stale, cached response if there is one.
            AtrisBillingResponse staleResponse = (AtrisBillingResponse) cache.get(cache.staleTtl, billingToken);
            if (staleResponse == null) {
                // With no stale entry, the fallback error is thrown with the primary error added
                // as suppressed, so both failures appear in the trace.
                ExceptionHelper.addSuppressed(fallbackError, primaryError);
                throw fallbackError;
            }
            logger.log(5, "cloud.atris.vpn", "Nimbus billing is temporarily using a recent cached response", null);
            return staleResponse;
        } catch (Throwable thrown) {
            // sneakyThrow lets checked exceptions such as IOException escape without a throws
            // clause, here and in the methods below.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Drops the cached billing entry only when its key equals this token, synchronizing on the
     * cache object. An entry for another token is left in place. A null token matches only a
     * missing entry or one whose key is null.
     */
    public static void clearBillingCache(String billingToken) {
        TimedValueCache cache = billingCache;
        synchronized (cache) {
            CacheEntry entry = cache.entry;
            if (StringEquality.areEqual(entry != null ? entry.key : null, billingToken)) {
                cache.entry = null;
            }
        }
    }

    /**
     * Adds the headers every request here carries: JSON accept, a fixed user agent and app
     * version, the installed version code, the platform, and a locale header.
     */
    public static void applyCommonHeaders(HttpRequestBuilder request) {
        Object obj;
        request.header("Accept", "application/json");
        request.header("User-Agent", "Nimbus/1.0.15 Android");
        request.header("X-Atris-App-Version", "1.0.15");
        try {
            obj = StringEquality.versionCodeOf(StringEquality.packageInfo());
        } catch (Throwable th) {
            obj = new Failure(th);
        }
        // If reading the installed package's version code throws, this fixed code is sent instead,
        // so the version-code header is always present.
        Integer num = 4000115;
        if (obj instanceof Failure) {
            obj = num;
        }
        request.header("X-Atris-App-Version-Code", String.valueOf(((Number) obj).intValue()));
        request.header("X-Atris-Platform", "android");
        String lang = Locale.getDefault().getLanguage();
        // Any device language other than "fa" is sent as "en". For example, "de" becomes "en".
        if (!StringEquality.areEqual(lang, "fa")) {
            lang = null;
        }
        request.header("X-Atris-Locale", lang == null ? "en" : lang);
    }

    /**
     * GET counterpart of postWithFallback. It tries the hosts in the same order, uses the same
     * retry rule and builds both requests with buildRequest. Unlike the billing path, it has no
     * cache and logs nothing.
     */
    public static Object fetchWithFallback(Class cls, String path, String installationId, String subscriptionId) {
        try {
            Object primaryResult;
            Object fallbackResult;
            OkHttpClientHolder client = shortTimeoutClient;
            try {
                primaryResult = execute(buildRequest("https://api.nimbus.example", path, installationId, subscriptionId), cls, client);
            } catch (Throwable th) {
                primaryResult = new Failure(th);
            }
            // execute throws rather than return null for an unparsable body, so a null here can
            // only come from a Failure.
            Object success = primaryResult instanceof Failure ? null : primaryResult;
            if (success != null) return success;
            Throwable primaryError = ResultUtils.exceptionOrNull(primaryResult);
            if (primaryError == null) {
                primaryError = new IOException("Nimbus request failed");
            }
            // Only network failures and server errors are retried on the second host.
            if (!isRetryable(primaryError)) throw primaryError;
            try {
                fallbackResult = execute(buildRequest("https://panel.nimbus.example", path, installationId, subscriptionId), cls, client);
            } catch (Throwable th) {
                fallbackResult = new Failure(th);
            }
            Throwable fallbackError = ResultUtils.exceptionOrNull(fallbackResult);
            if (fallbackError != null) {
                ExceptionHelper.addSuppressed(fallbackError, primaryError);
                throw fallbackError;
            }
            return fallbackResult;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Posts the body to path on the primary host. If that fails retryably, it posts the same body
     * once to the fallback host. Non-retryable failures, such as a 4xx status, are thrown straight
     * from the primary attempt. A failing fallback is thrown with the primary error added as
     * suppressed.
     */
    public static Object postWithFallback(String path, String body, Class cls, String installationId, String subscriptionId) {
        try {
            Object primaryResult;
            Object fallbackResult;
            OkHttpClientHolder client = shortTimeoutClient;
            try {
                primaryResult = execute(buildPostRequest(path, installationId, subscriptionId, body, "https://api.nimbus.example"), cls, client);
            } catch (Throwable th) {
                primaryResult = new Failure(th);
            }
            Object success = primaryResult instanceof Failure ? null : primaryResult;
            if (success != null) return success;
            Throwable primaryError = ResultUtils.exceptionOrNull(primaryResult);
            if (primaryError == null) {
                primaryError = new IOException("Nimbus request failed");
            }
            // Only network failures and server errors are retried on the second host.
            if (!isRetryable(primaryError)) throw primaryError;
            try {
                fallbackResult = execute(buildPostRequest(path, installationId, subscriptionId, body, "https://panel.nimbus.example"), cls, client);
            } catch (Throwable th) {
                fallbackResult = new Failure(th);
            }
            Throwable fallbackError = ResultUtils.exceptionOrNull(fallbackResult);
            if (fallbackError != null) {
                ExceptionHelper.addSuppressed(fallbackError, primaryError);
                throw fallbackError;
            }
            return fallbackResult;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a GET for host plus path with the common headers, the installation id and no-cache. A
     * null or blank subscription id leaves out the subscription header.
     */
    public static RequestHolder buildRequest(String host, String path, String installationId, String subscriptionId) {
        HttpRequestBuilder request = new HttpRequestBuilder();
        request.url(StringUtils.trimEnd(host, '/') + path);
        applyCommonHeaders(request);
        request.header("X-Atris-Installation-Id", installationId);
        request.header("Cache-Control", "no-cache");
        if (subscriptionId != null) {
            subscriptionId = StringUtils.isBlank(subscriptionId) ? null : subscriptionId;
            if (subscriptionId != null) {
                request.header("X-Atris-Subscription-Id", subscriptionId);
            }
        }
        request.get();
        return new RequestHolder(request);
    }

    /**
     * Same as buildRequest, but builds a JSON POST and adds no Cache-Control header. The host is
     * the last parameter here, not the first.
     */
    public static final RequestHolder buildPostRequest(String path, String installationId, String subscriptionId, String body, String host) {
        HttpRequestBuilder request = new HttpRequestBuilder();
        request.url(StringUtils.trimEnd(host, '/') + path);
        applyCommonHeaders(request);
        request.header("X-Atris-Installation-Id", installationId);
        if (subscriptionId != null) {
            if (StringUtils.isBlank(subscriptionId)) {
                subscriptionId = null;
            }
            if (subscriptionId != null) {
                request.header("X-Atris-Subscription-Id", subscriptionId);
            }
        }
        request.method("POST", RequestBodyFactory.create(body, JSON_MEDIA_TYPE));
        return new RequestHolder(request);
    }

    /**
     * POSTs JSON to the primary host only. A null or blank token sends the request without an
     * Authorization header.
     */
    public static Object postAuthorized(Class cls, String path, String body, String token) {
        HttpRequestBuilder request = new HttpRequestBuilder();
        StringBuilder sb = new StringBuilder();
        sb.append(StringUtils.trimEnd("https://api.nimbus.example", '/')).append(path);
        request.url(sb.toString());
        applyCommonHeaders(request);
        if (token != null) {
            token = StringUtils.isBlank(token) ? null : token;
            if (token != null) {
                request.header("Authorization", "Bearer ".concat(token));
            }
        }
        request.method("POST", RequestBodyFactory.create(body, JSON_MEDIA_TYPE));
        return execute(new RequestHolder(request), cls, shortTimeoutClient);
    }

    /**
     * Sends the request through the given client and maps the reply. A successful response is
     * parsed into type, and a null parse becomes IOException. Any other status becomes
     * ApiStatusException with the code and the server's error text. Without that text the message
     * names the code, e.g. "request failed (404)".
     */
    public static Object execute(RequestHolder request, Class type, OkHttpClientHolder client) {
        try {
            ResponseHolder response = new DnsOverrideClient(client, request, false).execute();
            int code = response.code;
            Object result;
            try {
                // The body is read fully as text before the status is checked, because both the
                // success path and the error path parse it.
                String data = response.body.string();
                if (response.isSuccessful) {
                    result = JsonCodec.fromJson(data, type);
                    if (result == null) {
                        throw new IOException("Nimbus returned an unreadable response.");
                    }
                } else {
                    AtrisErrorResponse err = (AtrisErrorResponse) JsonCodec.fromJson(data, AtrisErrorResponse.class);
                    String message = (err != null ? err.getError() : null);
                    if (message == null) {
                        message = "Nimbus request failed (" + code + ")";
                    }
                    throw new ApiStatusException(message, code);
                }
            } catch (Throwable th) {
                // On every failure after the call returns, the response is closed before the error
                // leaves this method.
                try {
                    throw th;
                } finally {
                    ExceptionHelper.closeFinally(response, th);
                }
            }
            // On success, the response is closed only after the body has been read and parsed.
            response.close();
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Any throwable other than a status error is retryable, including timeouts, I/O errors and
     * unreadable bodies. A status error is retryable only at 500 or above, so a 503 is retried and
     * a 404 is not.
     */
    public static boolean isRetryable(Throwable th) {
        return !(th instanceof ApiStatusException) || ((ApiStatusException) th).statusCode >= 500;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs once when the class loads and sets up the JSON media type, both clients and the
        // billing cache. The long-timeout client starts from a copy of the short client's builder,
        // then raises all four timeouts: connect from 12 to 15, read and write from 45 to 75, and
        // call from 50 to 90 seconds.
        JSON_MEDIA_TYPE = HttpTypeUtils.toMediaType("application/json; charset=utf-8");
        OkHttpClientBuilder shortTimeoutClientBuilder = new OkHttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        shortTimeoutClientBuilder.connectTimeout(12L, unit);
        shortTimeoutClientBuilder.readTimeout(45L, unit);
        shortTimeoutClientBuilder.writeTimeoutSeconds(45L);
        shortTimeoutClientBuilder.callTimeoutSeconds(50L);
        // Enables connection-level retries inside the client, separate from the second-host
        // fallback above.
        shortTimeoutClientBuilder.retryOnConnectionFailure = true;
        shortTimeoutClient = new OkHttpClientHolder(shortTimeoutClientBuilder);
        OkHttpClientBuilder longTimeoutClientBuilder = shortTimeoutClient.newBuilder();
        longTimeoutClientBuilder.connectTimeout(15L, unit);
        longTimeoutClientBuilder.readTimeout(75L, unit);
        longTimeoutClientBuilder.writeTimeoutSeconds(75L);
        longTimeoutClientBuilder.callTimeoutSeconds(90L);
        longTimeoutClient = new OkHttpClientHolder(longTimeoutClientBuilder);
        billingCache = new TimedValueCache(15000L, 300000L);
    }
}
