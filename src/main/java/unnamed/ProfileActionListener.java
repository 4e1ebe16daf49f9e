package unnamed;

import android.content.Intent;
import android.view.View;

import com.belvetec.ang.ui.AtrisHomeActivity;
import com.belvetec.ang.ui.AtrisProfileActivity;

/**
 * The profile screen's clicks: 0 the account card (Home), 1 the sync card (account sync), 2 the
 * connection link card (copies the link), 3 add a subscription (sign-in), 4 the update check,
 * 5 log out.
 */
public final class ProfileActionListener implements View.OnClickListener {
    public final AtrisProfileActivity activity;
    public final int kind;

    public ProfileActionListener(AtrisProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, AtrisHomeActivity.class));
                return;
            case 1:
                activity.startSync();
                return;
            case 2:
                activity.getBinding().actionButton.performClick();
                return;
            case 3:
                activity.navigateToLogin();
                return;
            case 4:
                activity.startUpdateCheck();
                return;
            default:
                activity.logout();
        }
    }
}
