package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A value maker (kotlin's Function0). Implementations name their method produce, call,
 * provideValue or inflateLoginView; invoke reaches whichever one is implemented.
 */
public interface Producer extends Function0<Object> {
    @Override
    default Object invoke() {
        return produce();
    }

    default Object produce() {
        return call();
    }

    default Object call() {
        return provideValue();
    }

    default Object provideValue() {
        return inflateLoginView();
    }

    default Object inflateLoginView() {
        throw new AbstractMethodError(getClass().getName() + " makes no value");
    }
}
