package unnamed;

/** Image bytes with their width and height. */
public final class RawImage {
    public final byte[] data;
    public final int width;
    public final int height;

    public RawImage(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }
}
