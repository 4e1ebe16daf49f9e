/*
 * fromCode and toLanguage are identical. Both pass the code unchanged to AppLanguage.of, so
 * callers may use either one.
 */
package unnamed;

/**
 * AppLanguage.of under another name.
 */
public final class LanguageMapper {
    private LanguageMapper() {
    }

    public static AppLanguage fromCode(String code) {
        return AppLanguage.of(code);
    }

    public static AppLanguage toLanguage(String code) {
        return AppLanguage.of(code);
    }
}
