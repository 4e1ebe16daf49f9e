package unnamed;

import okhttp3.Route;

/** Answers a proxy's authentication challenge: the request to send again, or null to give up. */
public interface Authenticator {
    RequestHolder authenticate(Route route, ResponseHolder response);
}
