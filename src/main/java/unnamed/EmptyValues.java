package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * kotlin's empty list.
 */
public final class EmptyValues {
    public static final List<Object> LIST = CollectionsKt.emptyList();

    private EmptyValues() {
    }
}
