package unnamed;

/**
 * The account store (PreferenceStore) under another name.
 */
public final class AppStorage {
    public static final PreferenceStore instance = PreferenceStore.INSTANCE;

    private AppStorage() {
    }
}
