package unnamed;

/**
 * The settings store (AppSettings) under another name.
 */
public final class SettingsStore {
    private SettingsStore() {
    }

    public static AppSettings instance() {
        return AppSettings.getInstance();
    }

    public static AppSettings settings() {
        return AppSettings.getInstance();
    }
}
