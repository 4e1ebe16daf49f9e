package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Another name for {@link BillingCheckLambda}: the suspend block of the given state over the
 * captured activity (state 6 finishes a RoutingEditActivity).
 */
public final class ActivityTask implements Function2<Object, Object, Object> {
    private final BillingCheckLambda lambda;

    @SuppressWarnings("rawtypes")
    public ActivityTask(Object captured, Continuation completion, int state) {
        this.lambda = new BillingCheckLambda(captured, completion, state);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return lambda.invoke(scope, completion);
    }
}
