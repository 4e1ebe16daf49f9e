/*
 * Static forwarders onto MobileApiClient for update checks, account login, acknowledgements and
 * clearing the billing cache. Each one passes its arguments through in the same order and returns
 * the client's result. Nothing is caught here, so any exception the client throws reaches the
 * caller unchanged.
 */
package unnamed;

import com.belvetec.ang.dto.AtrisAppUpdate;
import com.belvetec.ang.dto.AtrisCommandAckResponse;
import com.belvetec.ang.dto.AtrisLoginResponse;
import com.belvetec.ang.dto.AtrisReleaseAckResponse;

/** Another name for {@link MobileApiClient}, with typed results for Kotlin callers. */
public final class AtrisApi {
    private AtrisApi() {
    }

    public static AtrisAppUpdate fetchAppUpdate() {
        return MobileApiClient.fetchAppUpdate();
    }

    public static AtrisLoginResponse loginAccount(String subscriptionUrl, String accessToken, String refreshToken, String authToken) {
        return MobileApiClient.loginAccount(subscriptionUrl, accessToken, refreshToken, authToken);
    }

    public static AtrisCommandAckResponse postAnnouncementAck(String installationId, String subscriptionId, String messageId) {
        return MobileApiClient.postAnnouncementAck(installationId, subscriptionId, messageId);
    }

    /**
     * Unlike the other acknowledgements, this one returns nothing to its caller.
     */
    public static void postCommandAck(String installationId, String subscriptionId, String commandId, String status, String resultCode, String errorCode, String errorMessage) {
        MobileApiClient.postCommandAck(installationId, subscriptionId, commandId, status, resultCode, errorCode, errorMessage);
    }

    public static AtrisReleaseAckResponse postReleaseAck(String installationId, String releaseId, String versionName, int versionCode, String event) {
        return MobileApiClient.postReleaseAck(installationId, releaseId, versionName, versionCode, event);
    }

    public static void clearBillingCache(String billingToken) {
        MobileApiClient.clearBillingCache(billingToken);
    }

    /**
     * The cast is unchecked: the result is never compared with cls here, so a mismatch would show
     * up as a ClassCastException where the caller uses the value.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fetchWithFallback(Class<T> cls, String path, String installationId, String subscriptionId) {
        return (T) MobileApiClient.fetchWithFallback(cls, path, installationId, subscriptionId);
    }
}
