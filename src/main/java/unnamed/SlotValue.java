package unnamed;

/** An element held in {@link ConcurrentSlots}. */
public interface SlotValue {
}
