package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Receives a text result, or null when there is none. */
public interface TextCallback extends Function1<String, Unit> {
}
