package unnamed;

import java.util.regex.Pattern;

/**
 * A compiled text filter: a line matches when the pattern is found in it.
 */
public final class Logger {
    public final Pattern pattern;

    public Logger(String regex) {
        this.pattern = Pattern.compile(regex);
    }
}
