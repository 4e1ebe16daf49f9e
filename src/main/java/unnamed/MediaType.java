package unnamed;

/** Another name for {@link HttpMediaType}. */
public final class MediaType extends HttpMediaType {
    public MediaType(okhttp3.MediaType mediaType) {
        super(mediaType);
    }
}
