package unnamed;

/**
 * Marks a screen that takes part in the foreground work of BaseActivity.onResume: the pending
 * update pickup and prompt, the background update check and the command-centre sync.
 */
public interface ForegroundTracked {
}
