/*
 * Gives AppLanguage.of a second static entry point under another name.
 */
package unnamed;

/**
 * AppLanguage.of under another name.
 */
public final class AppLanguageCompanion {
    private AppLanguageCompanion() {
    }

    /**
     * A code other than "fa", or null, yields ENGLISH.
     */
    public static AppLanguage fromCode(String code) {
        return AppLanguage.of(code);
    }
}
