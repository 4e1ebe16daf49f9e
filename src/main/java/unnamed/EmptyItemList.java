package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The shared empty list (kotlin's emptyList()).
 */
public final class EmptyItemList {
    public static final List<Object> INSTANCE = CollectionsKt.emptyList();

    private EmptyItemList() {
    }
}
