package unnamed;

/** A new, empty value object; kinds 12 to 14 of ValueProvider2 hand out a fresh one each time. */
public final class zm0 {
}
