package unnamed;

import java.util.ArrayDeque;

/** Keeps the launches of fragments in order and finds fragments by who. */
public class FragmentCoordinator {
    /** Finds an added fragment by its who. */
    public interface FragmentStore {
        HostedFragment findByWho(String who);
    }

    public final ArrayDeque<FragmentLaunchRecord> launchedFragments = new ArrayDeque<>();
    public FragmentStore fragmentStore;
}
