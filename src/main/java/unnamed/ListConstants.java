/*
 * EMPTY is created once at class load and shared by all callers. It is Kotlin's read-only empty
 * list.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections' empty list.
 */
public final class ListConstants {
    public static final List<Object> EMPTY = CollectionsKt.emptyList();

    private ListConstants() {
    }
}
