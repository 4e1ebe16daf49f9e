package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

/** Marks a Java class that Kotlin sees as a read-only collection type. */
public interface fe0 extends KMappedMarker {
}
