package unnamed;

import com.belvetec.ang.ui.AtrisHomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The home screen's VPN state observer (kind 1): the account is ready once a state is known, the
 * connection card follows the state, and a pending auto-connect goes on.
 */
public final class StatusCallback implements Function1<Object, Unit> {
    public final int kind;
    public final Object target;

    public StatusCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke(Object value) {
        if (kind != 1) {
            throw new IllegalStateException("StatusCallback kind " + kind + " has no body");
        }
        AtrisHomeActivity activity = (AtrisHomeActivity) target;
        activity.accountReady = value != null;
        activity.updateConnectionState(Boolean.TRUE.equals(value));
        activity.connectPendingServer();
        return Unit.INSTANCE;
    }
}
