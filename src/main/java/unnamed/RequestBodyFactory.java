/*
 * Builds an OkHttp request body from a string, unwrapping the optional HttpMediaType; a null type
 * stays null.
 */
package unnamed;

import okhttp3.RequestBody;

public final class RequestBodyFactory {
    private RequestBodyFactory() {
    }

    public static RequestBody create(String body, HttpMediaType type) {
        return RequestBody.create(body, type == null ? null : type.mediaType);
    }
}
