package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

/** Marks a Java iterator or collection that Kotlin sees as read-only. */
public interface MappedMarker extends KMappedMarker {
}
