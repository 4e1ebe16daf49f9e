package unnamed;

import androidx.preference.Preference;

/** A settings entry's change listener (androidx.preference's OnPreferenceChangeListener). */
public interface PreferenceChangeCallback extends Preference.OnPreferenceChangeListener {
}
