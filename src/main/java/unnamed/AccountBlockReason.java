package unnamed;

/** Why an account may not connect, in the order the checks run. */
public enum AccountBlockReason implements BlockCause {
    INACTIVE,
    DATA_EXHAUSTED,
    EXPIRED;

    @Override
    public int getOrdinal() {
        return ordinal();
    }
}
