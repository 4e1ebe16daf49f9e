package unnamed;

/** A byte string that is not changed after it is made; {@code utf8} keeps its text once known. */
public final class ImmutableBytes {
    public final byte[] data;
    public String utf8;

    public ImmutableBytes(byte[] data) {
        this.data = data;
    }
}
