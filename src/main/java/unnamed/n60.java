package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * kotlin's Function0 under its short name: a() makes the value, invoke() hands on to it.
 */
public interface n60 extends Function0<Object> {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
