/*
 * Wraps several MMKV stores, reopening each one by id on every call rather than holding it, and
 * turns objects to and from JSON through JsonCodec. Instance methods read and write the SETTING
 * store, while static methods handle SETTING keys, subscriptions, per-subscription server lists,
 * profiles and test delays. A subscription's servers tie the stores together: MAIN holds the guid
 * list under SERVER_LIST_ plus the subscription id, and each guid keys its profile in
 * PROFILE_FULL_CONFIG and its delay record in SERVER_AFF.
 */
package unnamed;

import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.ServerAffiliationInfo;
import com.belvetec.ang.dto.entities.SubscriptionItem;
import com.belvetec.ang.dto.entities.WebDavConfig;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings store (MMKV "SETTING"), and the server and subscription entries beside it:
 * the selected server and each subscription's server ids in "MAIN", profiles in
 * "PROFILE_FULL_CONFIG", test delays in "SERVER_AFF", subscription items in "SUB".
 * AppPreferences and SettingsStore are other names for it. Every accessor (instance(),
 * preferences(), settingsStorage(), ...) gives the one settings store; some callers pass the
 * value before the key (getInt, putInt, putLong).
 */
public final class AppSettings {
    public static final String ID_MAIN = "MAIN";
    public static final String ID_PROFILE_FULL_CONFIG = "PROFILE_FULL_CONFIG";
    public static final String ID_SERVER_AFF = "SERVER_AFF";
    public static final String ID_SUB = "SUB";
    public static final String ID_SETTING = "SETTING";
    private static final String KEY_SELECTED_SERVER = "SELECTED_SERVER";
    /**
     * A prefix only: the subscription id is appended, so subscription abc keeps its ids under
     * SERVER_LIST_abc.
     */
    private static final String KEY_SERVER_LIST = "SERVER_LIST_";
    private static final String KEY_WEBDAV_CONFIG = "WEBDAV_CONFIG";
    private static final String KEY_ROUTING_RULESETS = "ROUTING_RULESETS";

    /**
     * The single instance that every accessor returns; it holds no state, because all data lives
     * in MMKV.
     */
    private static final AppSettings SETTINGS = new AppSettings();

    private AppSettings() {
    }

    /**
     * Opens the MMKV instance for that id on each call, which MMKV allows only after
     * MMKV.initialize has run.
     */
    private static MMKV store(String id) {
        return MMKV.mmkvWithID(id);
    }

    private static MMKV settingStore() {
        return store(ID_SETTING);
    }

    // ---- the settings store, under every name the callers use

    public static AppSettings instance() {
        return SETTINGS;
    }

    public static AppSettings getInstance() {
        return SETTINGS;
    }

    public static AppSettings preferences() {
        return SETTINGS;
    }

    public static AppSettings settings() {
        return SETTINGS;
    }

    public static AppSettings getSettings() {
        return SETTINGS;
    }

    public static AppSettings settingsStorage() {
        return SETTINGS;
    }

    public static AppSettings storage() {
        return SETTINGS;
    }

    public static AppSettings prefs() {
        return SETTINGS;
    }

    /**
     * Returns null when the key is absent.
     */
    public String getString(String key) {
        return settingStore().decodeString(key);
    }

    public String getString(String key, String defaultValue) {
        return settingStore().decodeString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return settingStore().decodeBool(key, defaultValue);
    }

    /**
     * The argument order is default first, then key, the reverse of MMKV's decodeInt.
     */
    public int getInt(int defaultValue, String key) {
        return settingStore().decodeInt(key, defaultValue);
    }

    /**
     * A missing key reads as 0.
     */
    public long getLong(String key) {
        return settingStore().decodeLong(key, 0L);
    }

    public long decodeLong(String key) {
        return getLong(key);
    }

    public void putInt(int value, String key) {
        settingStore().encode(key, value);
    }

    public void putLong(long value, String key) {
        settingStore().encode(key, value);
    }

    /** Writing null removes the key. */
    public static void putString(String key, String value) {
        if (value == null) {
            settingStore().removeValueForKey(key);
        } else {
            settingStore().encode(key, value);
        }
    }

    public static void putBoolean(String key, boolean value) {
        settingStore().encode(key, value);
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void encodeSettings(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void encodeSettings(String key, String value) {
        putString(key, value);
    }

    public static WebDavConfig decodeWebDavConfig() {
        String json = settingStore().decodeString(KEY_WEBDAV_CONFIG);
        // Returns null rather than an empty config when nothing is stored.
        return json == null ? null : JsonCodec.fromJson(json, WebDavConfig.class);
    }

    public static WebDavConfig loadWebDavConfig() {
        return decodeWebDavConfig();
    }

    /** The stored routing rulesets as decoded JSON objects; empty when none are stored. */
    public static List<Object> decodeRoutingRulesets() {
        String json = settingStore().decodeString(KEY_ROUTING_RULESETS);
        Object[] rulesets = json == null ? null : JsonCodec.fromJson(json, Object[].class);
        // The result is a new mutable ArrayList, so callers may add to it without touching the
        // store.
        return rulesets == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(rulesets));
    }

    public static void encodeRoutingRulesets(List<?> rulesets) {
        // A null or empty list removes the key instead of storing an empty array, so
        // decodeRoutingRulesets reads back an empty list in both cases.
        putString(KEY_ROUTING_RULESETS, rulesets == null || rulesets.isEmpty() ? null : JsonCodec.toJson(rulesets));
    }

    // ---- subscriptions and their servers

    public static SubscriptionItem decodeSubscription(String subscriptionId) {
        String json = store(ID_SUB).decodeString(subscriptionId);
        return json == null ? null : JsonCodec.fromJson(json, SubscriptionItem.class);
    }

    public static void encodeSubscription(String subscriptionId, SubscriptionItem item) {
        // Stored as JSON under the bare subscription id in SUB; any existing item under that id is
        // replaced.
        store(ID_SUB).encode(subscriptionId, JsonCodec.toJson(item));
    }

    /** Removes the subscription item together with its servers' profiles, delays and id list. */
    public static void removeSubscription(String subscriptionId) {
        store(ID_SUB).removeValueForKey(subscriptionId);
        // The guid list is read before its own key is removed at the end. Removing the list first
        // would leave every profile and delay record of this subscription behind.
        for (String guid : decodeServerList(subscriptionId)) {
            store(ID_PROFILE_FULL_CONFIG).removeValueForKey(guid);
            store(ID_SERVER_AFF).removeValueForKey(guid);
        }
        store(ID_MAIN).removeValueForKey(KEY_SERVER_LIST + subscriptionId);
    }

    /** The server ids of a subscription, in stored order; empty when it has none. */
    public static List<String> decodeServerList(String subscriptionId) {
        String json = store(ID_MAIN).decodeString(KEY_SERVER_LIST + subscriptionId);
        String[] ids = json == null ? null : JsonCodec.fromJson(json, String[].class);
        return ids == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(ids));
    }

    public static void encodeServerList(String subscriptionId, List<String> serverIds) {
        // Overwrites the whole stored list, so changing one id means decoding the list, editing it
        // and encoding it again.
        store(ID_MAIN).encode(KEY_SERVER_LIST + subscriptionId, JsonCodec.toJson(serverIds));
    }

    public static ProfileItem decodeServerConfig(String guid) {
        // A null or empty guid returns null without touching the store.
        if (guid == null || guid.isEmpty()) {
            return null;
        }
        String json = store(ID_PROFILE_FULL_CONFIG).decodeString(guid);
        return json == null ? null : JsonCodec.fromJson(json, ProfileItem.class);
    }

    public static void encodeServerConfig(String guid, ProfileItem profile) {
        // Overwrites any profile already stored under the guid.
        store(ID_PROFILE_FULL_CONFIG).encode(guid, JsonCodec.toJson(profile));
    }

    public static ProfileItem getProfile(String guid) {
        return decodeServerConfig(guid);
    }

    public static ProfileItem findProfile(String guid) {
        return decodeServerConfig(guid);
    }

    public static String getSelectedServer() {
        // Returns null when no server has been selected.
        return store(ID_MAIN).decodeString(KEY_SELECTED_SERVER);
    }

    public static void setSelectServer(String guid) {
        store(ID_MAIN).encode(KEY_SELECTED_SERVER, guid);
    }

    public static ServerAffiliationInfo getAffiliationInfo(String guid) {
        // A null or empty guid gives null, and so does a guid with no stored record.
        if (guid == null || guid.isEmpty()) {
            return null;
        }
        String json = store(ID_SERVER_AFF).decodeString(guid);
        return json == null ? null : JsonCodec.fromJson(json, ServerAffiliationInfo.class);
    }

    /**
     * The argument order is delay first, then guid; a null or empty guid is ignored.
     */
    public static void saveTestDelay(long delayMillis, String guid) {
        if (guid == null || guid.isEmpty()) {
            return;
        }
        // The record is read, changed and rewritten, so any other fields it holds are kept. A guid
        // with no record starts from a new one built with 0.
        ServerAffiliationInfo info = getAffiliationInfo(guid);
        if (info == null) {
            info = new ServerAffiliationInfo(0L);
        }
        info.setTestDelayMillis(delayMillis);
        store(ID_SERVER_AFF).encode(guid, JsonCodec.toJson(info));
    }
}
