/*
 * Parses content-type text with OkHttp's MediaType.get and wraps the result; malformed text makes
 * MediaType.get throw IllegalArgumentException.
 */
package unnamed;

public final class HttpTypeUtils {
    private HttpTypeUtils() {
    }

    public static MediaType toMediaType(String value) {
        return new MediaType(okhttp3.MediaType.get(value));
    }
}
