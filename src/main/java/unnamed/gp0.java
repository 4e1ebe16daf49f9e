package unnamed;

/** Stands for "no value yet" in a slot, where null is a value. */
public final class gp0 {
    public static final Object b = new Object();

    private gp0() {
    }
}
