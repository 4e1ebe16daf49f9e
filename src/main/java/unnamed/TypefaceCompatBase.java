/*
 * Abstract base for building typefaces from font entries, extended by subclasses that implement
 * the abstract factory methods. It also holds unrelated static helpers: toasts built from
 * resources or text, file-size and host formatting, blank-string checks, log filter matching,
 * font-name matching and layout suppression. The only static state is setLayoutAvailable, which
 * records whether layout suppression can be called on older platforms.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;

import cloud.atris.vpn.R;

import java.io.File;
import java.net.URI;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public abstract class TypefaceCompatBase {
    /**
     * Cleared the first time the suppression call throws NoSuchMethodError below API 29; after
     * that, suppressLayout does nothing on those devices.
     */
    public static boolean setLayoutAvailable = true;

    public TypefaceCompatBase() {
        new ConcurrentHashMap<>();
    }

    public TypefaceCompatBase(int i) {
    }

    public abstract Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style);

    public Typeface createFromFontInfoWithFallback(Context context, List list, int n) {
        // The base throws IllegalStateException; only subclasses that override this can serve the
        // call.
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    public abstract Typeface createFromResourceEntry(Context context, FontResourceEntry entry, Resources resources, int style);

    public void onFontBlockingChanged(boolean blocking) {
    }

    public abstract void setFontBlocking(boolean blocking);

    /**
     * Copies the font resource into a cache file and builds the typeface from its path. It returns
     * null when no cache file is available, the copy fails, or a RuntimeException is thrown. The
     * finally block deletes the temporary file on every exit after it is obtained.
     */
    public Typeface createFromResource(Context context, Resources resources, int n, String filename, int n2) {
        Typeface typeface;
        File file = FontFileHelper.getCacheFile(context);
        if (file == null) {
            return null;
        }
        try {
            if (!FontFileHelper.writeFromResource(file, resources, n)) {
                return null;
            }
            typeface = Typeface.createFromFile(file.getPath());
        }
        catch (RuntimeException runtimeException) {
            return null;
        }
        finally {
            file.delete();
        }
        return typeface;
    }

    public static void assertMainThread() {
        // Only logs a warning; callers off the main thread continue.
        boolean bl = Looper.getMainLooper().getThread() == Thread.currentThread();
        if (!bl) {
            Diagnostics.warn("Not in application's main thread");
        }
    }

    public static final boolean isCompositeType(ProxyKind proxyKind) {
        // Custom, policy-group and proxy-chain kinds count as composite; every other kind does
        // not.
        return proxyKind == ProxyKind.CUSTOM || proxyKind == ProxyKind.POLICYGROUP || proxyKind == ProxyKind.PROXYCHAIN;
    }

    public static final String getHostName(URI uri) {
        String string = uri.getHost();
        // Square brackets are stripped, so an IPv6 host such as [::1] becomes ::1. A URI without a
        // host yields "".
        string = string != null ? TextUtils2.replace(TextUtils2.replace(string, "[", ""), "]", "") : null;
        return string == null ? "" : string;
    }

    public static final String formatFileSize(long fileSize) {
        int power;
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB", "PB"};
        double size = fileSize;
        // Steps up a unit once the size reaches 1000 but divides by 1024, so 1000 bytes shows as
        // "1.0 KB" and 999 as "999.0 B". The loop stops at PB, and zero or negative sizes stay in
        // B.
        for (power = 0; size >= (double)1000 && power < units.length - 1; ++power) {
            size /= 1024;
        }
        // Uses the default locale, so the decimal separator follows the device language.
        String string = String.format(Locale.getDefault(), "%.1f %s", Arrays.copyOf(new Object[]{size, units[power]}, 2));
        return string;
    }

    public static final void showSuccessToastById(Context context, int resId) {
        Typeface defaultTypeface = ToastHelper.defaultTypeface;
        ToastHelper.makeCustom(context, context.getString(resId), ResourceHelper.getDrawable(context, R.drawable.ic_check_white_24dp), context.getColor(R.color.successColor), context.getColor(R.color.defaultTextColor), 0, true).show();
    }

    public static final void showErrorToastById(Context context, int resId) {
        Typeface defaultTypeface = ToastHelper.defaultTypeface;
        ToastHelper.makeCustom(context, context.getString(resId), ResourceHelper.getDrawable(context, R.drawable.ic_clear_white_24dp), context.getColor(R.color.errorColor), context.getColor(R.color.defaultTextColor), 0, true).show();
    }

    public static final void showInfoToastById(Context context, int resId) {
        Typeface defaultTypeface = ToastHelper.defaultTypeface;
        ToastHelper.make(context, context.getString(resId)).show();
    }

    public static final void showInfoToastText(Context context, String message) {
        ToastHelper.make(context, message).show();
    }

    public static final void showErrorToastText(Context context, String message) {
        Typeface defaultTypeface = ToastHelper.defaultTypeface;
        ToastHelper.makeCustom(context, message, ResourceHelper.getDrawable(context, R.drawable.ic_clear_white_24dp), context.getColor(R.color.errorColor), context.getColor(R.color.defaultTextColor), 0, true).show();
    }

    /**
     * From API 29 the suppression call is made directly; on older versions it is tried until one
     * NoSuchMethodError turns it off for good.
     */
    public static void suppressLayout(ViewGroup group, boolean suppress) {
        if (Build.VERSION.SDK_INT >= 29) {
            ViewGroupHelper.setSuppressLayout(group, suppress);
        } else if (setLayoutAvailable) {
            try {
                ViewGroupHelper.setSuppressLayout(group, suppress);
            }
            catch (NoSuchMethodError e) {
                setLayoutAvailable = false;
            }
        }
    }

    public static boolean matchesFilter(String string, Logger logger, String filter) {
        // A null or empty filter matches every string.
        if (filter == null || filter.length() == 0) {
            return true;
        }
        // A logger's compiled pattern takes precedence and matches anywhere in the string through
        // find. The plain text filter is used only when no logger is given.
        if (logger != null) {
            return logger.pattern.matcher((CharSequence)string).find();
        }
        return StringUtils.containsText(string, filter, true);
    }

    public static final boolean isNotBlank(String string) {
        return string != null && !StringUtils.isBlank(string);
    }

    public static final String nullIfBlank(String string) {
        return string != null && !StringUtils.isBlank(string) ? string : null;
    }

    public static final String formatCollection(Collection collection) {
        // An empty collection gives just " }". Otherwise the items are joined one per line,
        // trailing newlines are trimmed and "}," is appended.
        if (collection.isEmpty()) {
            return " }";
        }
        String string = StringTrimmer.trimTrailingNewlines(CollectionsKt.joinToString(collection, ",\n", "\n", "\n", null, 56)).concat("},");
        return string;
    }

    public static FontInfo findClosestFont(FontInfo[] fontInfos, int style) {
        // Style bit 1 asks for bold (weight 700, else 400) and bit 2 asks for italic.
        int desiredWeight = (style & 1) != 0 ? 700 : 400;
        boolean needsItalic = (style & 2) != 0;
        FontInfo closestFont = null;
        int closestPenalty = Integer.MAX_VALUE;
        for (FontInfo font : fontInfos) {
            // Weight distance counts twice and an italic mismatch adds 1. Wanting 700 upright, a
            // 600 upright font scores 200 and a 700 italic scores 1, so the italic one wins. On
            // ties the earlier font is kept, and an empty array gives null.
            int penaltyWeight = (font.italic == needsItalic ? 0 : 1) + Math.abs(font.weight - desiredWeight) * 2;
            if (closestFont != null && closestPenalty <= penaltyWeight) continue;
            closestPenalty = penaltyWeight;
            closestFont = font;
        }
        return closestFont;
    }

    // Also accepts the name wrapped in one balanced pair of outer parentheses.
    public static final boolean matchesFontName(String string, String familyName) {
        if (string.equals(familyName)) {
            return true;
        }
        if (string.length() == 0) {
            return false;
        }
        int n = 0;
        int unclosed = 0;
        int n2 = 0;
        while (n2 < string.length()) {
            // idx and n2 advance together; idx is used only to require '(' at the start and to
            // find the last position.
            int idx = n++;
            char c = string.charAt(n2);
            if (idx == 0 && c != '(') {
                return false;
            }
            if (c == '(') {
                ++unclosed;
            } else if (c == ')' && (unclosed = unclosed - 1) == 0 && idx != string.length() - 1) {
                return false;
            }
            ++n2;
        }
        // Any '(' left open, as in "(a", rejects the name.
        if (unclosed != 0) {
            return false;
        }
        // Only one layer is removed, and the inside is trimmed: "( Arial )" matches Arial, but
        // "((Arial))" compares "(Arial)".
        String unwrapped = StringUtils.trim((CharSequence)string.substring(1, string.length() - 1)).toString();
        return StringEquality.areEqual(unwrapped, familyName);
    }

    public static final void showToast(Context context, String message) {
        // Alias that shows a plain text toast.
        showInfoToastText(context, message);
    }

    public static final void showToastRes(Context context, int resId) {
        // Alias that shows a plain toast from a string resource.
        showInfoToastById(context, resId);
    }
}
