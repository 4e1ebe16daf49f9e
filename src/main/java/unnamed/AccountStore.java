package unnamed;

/**
 * The account store (PreferenceStore) under the name the account manager uses.
 */
public final class AccountStore {
    private AccountStore() {
    }

    public static String getString(String key) {
        return PreferenceStore.INSTANCE.get(key);
    }

    public static void putString(String key, String value) {
        PreferenceStore.INSTANCE.put(key, value);
    }
}
