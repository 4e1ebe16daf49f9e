package unnamed;

/**
 * The release scale of a press feedback: a value maker whose value is a Float.
 */
public interface PressCallback extends Producer {
    @Override
    Object provideValue();
}
