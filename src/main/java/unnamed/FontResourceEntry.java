package unnamed;

/** A font family declared in resources. */
public class FontResourceEntry {
}
