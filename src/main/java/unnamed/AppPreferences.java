/*
 * Static forwarders onto AppSettings. The three accessors return the one settings object, and the
 * other methods map to its selected-server, server-list, profile and delay lookups. Several names
 * lead to the same call, so getSelectedServerId and getSelectedServerGuid return the same value,
 * and getProfile, getProfileItem and getServerConfig all decode the same stored profile.
 */
package unnamed;

import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.ServerAffiliationInfo;

import java.util.List;

/**
 * The settings store and server entries (AppSettings) under the names the screens use.
 */
public final class AppPreferences {
    private AppPreferences() {
    }

    public static AppSettings getInstance() {
        return AppSettings.getInstance();
    }

    public static AppSettings getPreferences() {
        return AppSettings.getInstance();
    }

    public static AppSettings settingsStorage() {
        return AppSettings.getInstance();
    }

    public static String getSelectedServerId() {
        return AppSettings.getSelectedServer();
    }

    public static String getSelectedServerGuid() {
        return AppSettings.getSelectedServer();
    }

    public static void setSelectedServerGuid(String guid) {
        AppSettings.setSelectServer(guid);
    }

    /**
     * Returns an empty list, not null, when the subscription has no stored ids, because
     * decodeServerList does.
     */
    public static List<String> getServerIds(String subscriptionId) {
        return AppSettings.decodeServerList(subscriptionId);
    }

    public static List<String> getGuidsByGroup(String subscriptionId) {
        return AppSettings.decodeServerList(subscriptionId);
    }

    public static ProfileItem getProfile(String guid) {
        return AppSettings.decodeServerConfig(guid);
    }

    public static ProfileItem getProfileItem(String guid) {
        return AppSettings.decodeServerConfig(guid);
    }

    public static ProfileItem getServerConfig(String guid) {
        return AppSettings.decodeServerConfig(guid);
    }

    public static ServerAffiliationInfo getAffiliationInfo(String guid) {
        return AppSettings.getAffiliationInfo(guid);
    }
}
