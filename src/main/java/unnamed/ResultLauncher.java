/*
 * Wraps an ActivityResultLauncher and sends launch, unregister and getContract straight to it, so
 * this object can stand wherever a launcher is expected.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

/**
 * A launcher registered for an activity result; hands on to {@link ActivityResultLauncher}.
 */
public final class ResultLauncher<I> extends ActivityResultLauncher<I> {
    public final ActivityResultLauncher<I> launcher;

    public ResultLauncher(ActivityResultLauncher<I> launcher) {
        this.launcher = launcher;
    }

    @Override
    public void launch(I input, ActivityOptionsCompat options) {
        launcher.launch(input, options);
    }

    @Override
    public void unregister() {
        // Once unregistered, the wrapped launcher should not be launched again, because androidx
        // throws on such a launch.
        launcher.unregister();
    }

    @Override
    public ActivityResultContract<I, ?> getContract() {
        return launcher.getContract();
    }
}
