/*
 * Gives the account refresh a static entry point; the context argument is not used, and the call
 * goes to the shared account manager.
 */
package unnamed;

import android.content.Context;

import com.belvetec.ang.dto.AtrisAccount;

/** Account refresh under another name: {@link AtrisSubscriptionManager#fetchAccount()}. */
public final class AtrisRepository {
    private AtrisRepository() {
    }

    public static AtrisAccount fetchAccountStatus(Context context) {
        return AtrisSubscriptionManager.ACCOUNT_MANAGER.fetchAccount();
    }
}
