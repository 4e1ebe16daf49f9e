package unnamed;

import com.belvetec.ang.ui.AtrisBillingActivity;
import com.belvetec.ang.ui.AtrisLoginActivity;

/**
 * A delayed step posted on a screen's handler. kind 1 polls the billing screen's purchases and
 * kind 2 the sign-in screen's guest billing; kinds 3 and 4 belong to the profile and servers
 * screens.
 */
public final class PollRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PollRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public PollRunnable(Object target, int kind) {
        this(kind, target);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ((AtrisBillingActivity) target).refreshPurchases(true);
                return;
            case 2:
                // A silent poll: no inline indicator and no repair actions.
                ((AtrisLoginActivity) target).refreshBilling(false, false);
                return;
            default:
                throw new IllegalStateException("PollRunnable kind " + kind + " belongs to another screen");
        }
    }
}
