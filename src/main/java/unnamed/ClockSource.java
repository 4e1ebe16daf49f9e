package unnamed;

/** The wall clock in milliseconds, as a {@link Producer}. */
public final class ClockSource implements Producer {
    public static final ClockSource INSTANCE = new ClockSource();

    private ClockSource() {
    }

    @Override
    public Object produce() {
        return System.currentTimeMillis();
    }
}
