package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Receives a yes/no result. */
public interface BooleanCallback extends Function1<Boolean, Unit> {
}
