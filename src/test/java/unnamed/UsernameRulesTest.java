/*
 * Checks UsernameRules.PATTERN at and past its edges: three to thirty-two lower-case letters,
 * digits or underscores.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UsernameRulesTest {
    @Test
    public void newServiceUsernameIsThreeToThirtyTwoLowerCaseLettersDigitsOrUnderscores() {
        assertTrue(UsernameRules.PATTERN.matches("ali_2024"));
        assertTrue(UsernameRules.PATTERN.matches("abc"));
        // Two characters, one under the minimum.
        assertFalse(UsernameRules.PATTERN.matches("ab"));
        assertFalse(UsernameRules.PATTERN.matches("Ali"));
        assertFalse(UsernameRules.PATTERN.matches("ali-reza"));
        // Thirty-three characters, one over the maximum.
        assertFalse(UsernameRules.PATTERN.matches("a23456789012345678901234567890123"));
    }
}
