/*
 * A static pass-through: the result is whatever AppLanguage.of maps the code to.
 */
package unnamed;

/**
 * AppLanguage.of under another name.
 */
public final class LanguageCodes {
    private LanguageCodes() {
    }

    public static AppLanguage fromCode(String code) {
        return AppLanguage.of(code);
    }
}
