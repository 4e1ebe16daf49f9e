package unnamed;

/**
 * The username a new service may take on the provider's panel: 3 to 32 lower-case letters, digits
 * or underscores.
 */
public final class UsernameRules {
    public static final RegexPattern PATTERN = new RegexPattern("^[a-z0-9_]{3,32}$");

    private UsernameRules() {
    }
}
