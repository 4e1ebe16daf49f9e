package unnamed;

/**
 * The account store (PreferenceStore) under another name.
 */
public final class KeyValueStore {
    public static final PreferenceStore instance = PreferenceStore.INSTANCE;

    private KeyValueStore() {
    }
}
