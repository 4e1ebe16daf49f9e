package unnamed;

import kotlin.text.Regex;

/**
 * A kotlin.text.Regex made from the pattern.
 */
public final class RegexPattern {
    public final Regex regex;

    public RegexPattern(String pattern) {
        this.regex = new Regex(pattern);
    }

    /** Whether the whole text matches. */
    public boolean matches(CharSequence text) {
        return regex.matches(text);
    }
}
