package unnamed;

import android.view.View;

/**
 * A small UI step of the base screen, run on the UI thread. Kind 0 shows a pending update
 * prompt, 1 hides the progress bar, 2 shows it.
 */
public final class ActivityUiAction implements Runnable {
    public final BaseActivity activity;
    public final int kind;

    public ActivityUiAction(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                UpdateChecker.showUpdatePromptIfNeeded();
                return;
            case 1:
                if (activity.progressBar != null) {
                    activity.progressBar.setVisibility(View.GONE);
                }
                return;
            default:
                if (activity.progressBar != null) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                }
        }
    }
}
