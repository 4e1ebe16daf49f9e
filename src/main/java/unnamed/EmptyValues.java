package unnamed;

import java.util.List;

/**
 * ListConstants under another name.
 */
public final class EmptyValues {
    public static final List<Object> LIST = ListConstants.EMPTY;

    private EmptyValues() {
    }
}
