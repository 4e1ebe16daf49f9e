package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The package names chosen on the per-app proxy screen, stored in the settings under
 * pref_per_app_proxy_set as one comma-separated string.
 */
public final class AppSelection {
    public static final String KEY = "pref_per_app_proxy_set";

    public final Set<String> packages = new LinkedHashSet<>();

    public AppSelection(Collection<String> packages) {
        this.packages.addAll(packages);
    }

    public static AppSelection load() {
        AppSelection selection = new AppSelection(new LinkedHashSet<>());
        String stored = SettingsStore.settings().getString(KEY);
        if (stored != null) {
            for (String name : stored.split(",")) {
                if (!name.trim().isEmpty()) {
                    selection.packages.add(name.trim());
                }
            }
        }
        return selection;
    }

    public void save() {
        AppSettings.putString(KEY, String.join(",", packages));
    }

    public boolean contains(String packageName) {
        return packages.contains(packageName);
    }

    /** Selects or unselects the package and stores the selection. */
    public void set(String packageName, boolean selected) {
        if (selected) {
            packages.add(packageName);
        } else {
            packages.remove(packageName);
        }
        save();
    }
}
