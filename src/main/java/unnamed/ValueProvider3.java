/*
 * A Kotlin Function0 returning Object that adds no members of its own.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface ValueProvider3 extends Function0<Object> {
}
