package unnamed;

import java.util.regex.Pattern;

/**
 * A regular expression that the whole text must match.
 */
public final class RegexPattern {
    public final Pattern pattern;

    public RegexPattern(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    public boolean matches(CharSequence text) {
        return pattern.matcher(text).matches();
    }
}
