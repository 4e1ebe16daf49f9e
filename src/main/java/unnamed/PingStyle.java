package unnamed;

/**
 * How a ping label looks: its text, text colour and background colour (colour resource ids).
 */
public final class PingStyle {
    public final Object text;
    public final Object textColor;
    public final Object backgroundColor;

    public PingStyle(Object text, Object textColor, Object backgroundColor) {
        this.text = text;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }
}
