/*
 * Exposes the shared empty list from ListConstants as INSTANCE and keeps no state of its own.
 */
package unnamed;

import java.util.List;

/** ListConstants under another name. */
public final class EmptyListHolder {
    public static final List<Object> INSTANCE = ListConstants.EMPTY;

    private EmptyListHolder() {
    }
}
