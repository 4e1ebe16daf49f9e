package unnamed;

import okhttp3.Credentials;

public final class CredentialUtils {
    private CredentialUtils() {
    }

    /** The value of a Basic Authorization header. */
    public static String basic(String username, String password) {
        return Credentials.basic(username, password);
    }
}
