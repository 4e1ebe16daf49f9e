/*
 * Keeps one log tag for input-merger messages, built once when the class loads.
 */
package unnamed;

public abstract class InputMergerLog {

    public static final String TAG;

    static {
        TAG = Log2.makeTag("InputMerger");
    }
}
