package unnamed;

/** The colours of a highlighting theme; {@link FlatTextStyle} paints with {@code color}. */
public class ThemeSpec {
    public int color;
}
