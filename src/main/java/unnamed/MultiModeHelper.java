/*
 * Holds static helpers that build a message by concatenating their arguments and throw it as an
 * exception, plus two one-line accessors. It also holds a preference-change callback that keeps
 * each preference's summary in step with its new value. Each throwing helper always throws and
 * never returns normally; the callback masks the SOCKS password.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Insets;
import android.window.OnBackInvokedDispatcher;

import androidx.preference.Preference;

import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;

public final class MultiModeHelper
        implements PreferenceChangeCallback {
    public final int kind;

    public MultiModeHelper(int n) {
        this.kind = n;
    }

    /**
     * The message is object's own toString, so a null argument ends in a NullPointerException
     * instead.
     */
    public static void throwIllegalArgument(Object object) {
        throw new IllegalArgumentException(object.toString());
    }

    public static void throwIllegalArgumentDetailed(String string, Object object, Object object2, Object object3) {
        throw new IllegalArgumentException(new StringBuilder(string).append(object).append(object2).append(object3).toString());
    }

    public static void appendAndThrow(StringBuilder stringBuilder, Object object) {
        stringBuilder.append(object);
        String message = stringBuilder.toString();
        throw new IllegalArgumentException(message);
    }

    /**
     * This is an unchecked cast, so an argument of another type throws ClassCastException.
     */
    public static OnBackInvokedDispatcher asBackInvokedDispatcher(Object object) {
        return (OnBackInvokedDispatcher)object;
    }

    public static int getBottomInset(Insets insets) {
        int n = insets.bottom;
        return n;
    }

    public static int getColorMode(Configuration configuration) {
        int n = configuration.colorMode;
        return n;
    }

    public static void throwWithPrefix(Object object, String string) {
        string = new StringBuilder(string).append(object).toString();
        throw new IllegalArgumentException(string);
    }

    public static void throwWithMessage(Object object, String string) {
        throw new IllegalArgumentException(new StringBuilder(string).append(object).toString());
    }

    public static void throwWithValue(long l, String string) {
        string = new StringBuilder(string).append(l).toString();
        throw new IllegalArgumentException(string);
    }

    /**
     * Keeps throwable as the cause; the message is object followed by object2.
     */
    public static void throwRuntime(String object, Object object2, Throwable throwable) {
        throw new RuntimeException(new StringBuilder((String)object).append(object2).toString(), throwable);
    }

    public static void throwUnsupported(String object) {
        throw new UnsupportedOperationException((String)object);
    }

    public static void throwIllegalStateDetailed(String object, Object object2, Object object3, Object object4, Object object5) {
        object = new StringBuilder((String)object).append(object2).append(object3).append(object4).append(object5).toString();
        throw new IllegalStateException((String)object);
    }

    /**
     * String concatenation turns null arguments into the text null rather than failing.
     */
    public static void throwIllegalState(Object object, Object object2, Object object3, Throwable throwable) {
        throw new IllegalStateException("" + object + object2 + object3, throwable);
    }

    /**
     * Always returns true, so every new value is accepted and only the summary changes.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object object) {
        boolean isPasswordKey = Objects.equals(preference.getKey(), "pref_socks_password");
        // The password summary is masked
        if (isPasswordKey) {
            boolean isEmpty;
            // Only a non-empty String counts as a password; null or any non-String value gives an
            // empty summary.
            String text = object instanceof String ? (String)object : null;
            if (text != null && text.length() != 0) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }
            // The mask always has six characters, so the summary hides the password's length: abc
            // and a forty-character value both show ******.
            preference.setSummary(isEmpty ? "" : "******");
            return true;
        }
        String text = object instanceof String ? (String)object : null;
        // Other preferences show a String value as it is; a non-String value such as a Boolean
        // gives an empty summary.
        preference.setSummary(text != null ? text : "");
        return true;
    }

}
