package unnamed;

/** Content handed to a view, as {@link ReceiveContentHelper} receives it. */
public class ContentInfo {
    public ContentSource source;

    public ContentInfo(ContentSource source) {
        this.source = source;
    }
}
