package unnamed;

/**
 * A screen of the app proper ({@link ForegroundTracked}): it takes part in the update and sync
 * checks on resume.
 */
public interface AtrisScreen extends ForegroundTracked {
}
