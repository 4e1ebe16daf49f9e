package unnamed;

/**
 * The Atris screens' name for ForegroundTracked.
 */
public interface AtrisScreen extends ForegroundTracked {
}
