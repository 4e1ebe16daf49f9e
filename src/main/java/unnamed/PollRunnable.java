package unnamed;

import com.belvetec.ang.ui.AtrisBillingActivity;
import com.belvetec.ang.ui.AtrisLoginActivity;
import com.belvetec.ang.ui.AtrisProfileActivity;
import com.belvetec.ang.ui.AtrisServersActivity;

/**
 * A delayed step posted on a screen's handler. kind 1 polls the billing screen's purchases and
 * kind 2 the sign-in screen's guest billing, kind 3 settles the profile's sync card and kind 4
 * starts the servers screen's ping test.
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
            case 3:
                // The profile sync card settles back to its idle look after a sync result.
                ((AtrisProfileActivity) target).settleSyncCard();
                return;
            case 4:
                // The servers screen pings its servers once it has shown them.
                ((AtrisServersActivity) target).startPingTest();
                return;
            default:
                throw new IllegalStateException("PollRunnable kind " + kind + " has no body");
        }
    }
}
