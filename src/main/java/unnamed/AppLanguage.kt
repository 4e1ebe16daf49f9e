package unnamed

import java.util.Locale

/**
 * The app's languages, stored by code under pref_language ("fa" when unset). Any code other
 * than Persian's reads as English.
 */
enum class AppLanguage(@JvmField val code: String) {
    PERSIAN("fa"),
    ENGLISH("en");

    val locale: Locale
        get() = Locale(code)

    companion object {
        const val PREF_LANGUAGE = "pref_language"

        @JvmStatic
        fun of(code: String?): AppLanguage = if (code == PERSIAN.code) PERSIAN else ENGLISH

        /** The language stored in the settings. */
        @JvmStatic
        fun current(): AppLanguage = of(AppSettings.getInstance().getString(PREF_LANGUAGE, PERSIAN.code) ?: PERSIAN.code)
    }
}
