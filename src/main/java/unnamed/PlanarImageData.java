/*
 * Wraps a raw byte buffer with its width, height and crop origin, and rejects buffers too small
 * for the resolution.
 */
package unnamed;

import android.graphics.Rect;

public final class PlanarImageData {
    public final int left;
    public boolean rotated;
    public final RawImage source;
    public Rect clipRect;
    public final int top;

    public PlanarImageData(byte[] data, int width, int height, int left, int top) {
        this.source = new RawImage(data, width, height);
        this.top = top;
        this.left = left;
        // Needs at least one byte per pixel: 640x480 needs 307200 bytes, so a shorter array
        // throws.
        if (width * height > data.length) {
            throw new IllegalArgumentException("Image data does not match the resolution. " + width + "x" + height + " > " + data.length);
        }
    }
}
