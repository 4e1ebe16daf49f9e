/*
 * Static forwarders onto MobileApiClient under other names, some of which rename the call:
 * postForGuest runs postAuthorized and getWithSubscription runs fetchWithFallback.
 * postWithSubscription takes path and body before cls, matching postWithFallback, while the other
 * generic methods take cls first.
 */
package unnamed;

import com.belvetec.ang.dto.AtrisBillingResponse;
import com.belvetec.ang.dto.AtrisLoginResponse;

/** Another name for {@link MobileApiClient}, with typed results for Kotlin callers. */
public final class AtrisApiClient {
    /**
     * The client's media type, cast to MediaType once when this class loads.
     */
    public static final MediaType JSON_MEDIA_TYPE = (MediaType) MobileApiClient.JSON_MEDIA_TYPE;
    /**
     * Built once when this class loads.
     */
    public static final ApiClientConfig config = new ApiClientConfig();

    private AtrisApiClient() {
    }

    /** Bearer POST to the primary host; guests are known by their installation id. */
    @SuppressWarnings("unchecked")
    public static <T> T postForGuest(Class<T> cls, String path, String body, String installationId) {
        return (T) MobileApiClient.postAuthorized(cls, path, body, installationId);
    }

    public static AtrisLoginResponse fetchSubscription(String subscriptionUrl, String accessToken) {
        return MobileApiClient.fetchSubscription(subscriptionUrl, accessToken);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getWithSubscription(Class<T> cls, String path, String installationId, String subscriptionId) {
        return (T) MobileApiClient.fetchWithFallback(cls, path, installationId, subscriptionId);
    }

    @SuppressWarnings("unchecked")
    public static <T> T postWithSubscription(String path, String body, Class<T> cls, String installationId, String subscriptionId) {
        return (T) MobileApiClient.postWithFallback(path, body, cls, installationId, subscriptionId);
    }

    /**
     * forceRefresh is passed straight through, so the client decides whether the cache is
     * bypassed.
     */
    public static AtrisBillingResponse loadBillingWithCache(String billingToken, boolean forceRefresh) {
        return MobileApiClient.loadBillingWithCache(billingToken, forceRefresh);
    }
}
