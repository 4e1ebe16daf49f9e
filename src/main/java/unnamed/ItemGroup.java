package unnamed;

/** The group a {@link TimedItem} belongs to. */
public class ItemGroup {
}
