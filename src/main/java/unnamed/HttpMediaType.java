package unnamed;

/** A content type for request bodies; hands on to {@link okhttp3.MediaType}. */
public class HttpMediaType {
    public final okhttp3.MediaType mediaType;

    public HttpMediaType(okhttp3.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
