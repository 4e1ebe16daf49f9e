/*
 * Applies the user's language choice from a radio group: when a button becomes checked, it maps
 * the button to a language, compares it with the stored language preference, and only on a change
 * stores the new code and recreates the activity so the UI reloads.
 */
package unnamed;

import cloud.atris.vpn.R;

import com.belvetec.ang.ui.AtrisProfileActivity;

public final class LanguageSelectionListener implements CheckedListener {
  public final AtrisProfileActivity activity;

  public LanguageSelectionListener(AtrisProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onLanguageChecked(int checkedId, boolean isChecked) {
    // Unchecking events are ignored, so each selection is handled once, by the button that becomes
    // checked.
    if (isChecked) {
      AppLanguage language;
      // Any id other than the Persian button maps to English.
      if (checkedId == R.id.languagePersian) {
        language = AppLanguage.PERSIAN;
      } else {
        language = AppLanguage.ENGLISH;
      }
      // just recreate if it has actually changed
      String languageCode = AppSettings.settings().getString("pref_language", "fa");
      // A null stored value falls back to the same default as a missing key.
      String languageCode_ = languageCode == null ? "fa" : languageCode;
      if (LanguageCodes.fromCode(languageCode_) != language) {
        AppSettings.putString("pref_language", language.code);
        activity.recreate();
      }

    }
  }
}
