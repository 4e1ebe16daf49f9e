package unnamed;

/** Another name for {@link AccountBlockReason}: why an account may not connect. */
public interface BlockCause {
    int getOrdinal();
}
