package unnamed;

import kotlin.Unit;

/** Kotlin's Unit value, for code that returns "nothing" as an object. */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}
