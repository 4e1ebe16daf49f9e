package unnamed;

/** One entry of {@link SparseSlots}. */
public class Slot {
}
