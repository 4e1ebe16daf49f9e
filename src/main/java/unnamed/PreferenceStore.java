package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * The account store: installation id, tokens, the signed-in account and the saved subscriptions,
 * kept in the "MAIN" MMKV file. AccountStore, KeyValueStore and AppStorage are other names for it.
 * Writing null removes the key.
 */
public final class PreferenceStore {
    public static final String ID = "MAIN";
    public static final PreferenceStore INSTANCE = new PreferenceStore();
    public static final PreferenceStore instance = INSTANCE;

    private PreferenceStore() {
    }

    private static MMKV storage() {
        return MMKV.mmkvWithID(ID);
    }

    public String get(String key) {
        return storage().decodeString(key);
    }

    public void put(String key, String value) {
        if (value == null) {
            storage().removeValueForKey(key);
        } else {
            storage().encode(key, value);
        }
    }

    public String getString(String key) {
        return get(key);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public static String read(String key) {
        return INSTANCE.get(key);
    }

    public static void write(String key, String value) {
        INSTANCE.put(key, value);
    }
}
