package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds the app's toasts: a plain one (make) and a coloured one with an icon (makeCustom), in
 * defaultTypeface when one is set. The show and toast calls hand on to TypefaceCompatBase's
 * success, error and info toasts.
 */
public final class ToastHelper {
    /** The typeface of the toasts' text; null keeps the system one. */
    public static Typeface defaultTypeface;

    private ToastHelper() {
    }

    public static Toast make(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * A toast on a rounded tintColor background with the message in textColor and, when
     * withIcon, the icon in textColor before it. duration is Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    public static Toast makeCustom(Context context, CharSequence message, Drawable icon, int tintColor, int textColor,
                                   int duration, boolean withIcon) {
        Toast toast = Toast.makeText(context, message, duration);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(context, 12);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(tintColor);
        background.setCornerRadius(dp(context, 24));
        layout.setBackground(background);
        if (withIcon && icon != null) {
            Drawable tinted = icon.mutate();
            tinted.setTint(textColor);
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(tinted);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(context, 24), dp(context, 24));
            iconParams.setMarginEnd(dp(context, 8));
            layout.addView(iconView, iconParams);
        }
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (defaultTypeface != null) {
            textView.setTypeface(defaultTypeface);
        }
        layout.addView(textView);
        toast.setView(layout);
        return toast;
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public static void showInfoToastText(Context context, String message) {
        TypefaceCompatBase.showInfoToastText(context, message);
    }

    public static void showInfoToastById(Context context, int resId) {
        TypefaceCompatBase.showInfoToastById(context, resId);
    }

    public static void showErrorToastById(Context context, int resId) {
        TypefaceCompatBase.showErrorToastById(context, resId);
    }

    public static void showSuccessToastById(Context context, int resId) {
        TypefaceCompatBase.showSuccessToastById(context, resId);
    }

    public static void toast(Context context, String message) {
        TypefaceCompatBase.showInfoToastText(context, message);
    }

    public static void toastResource(Context context, int resId) {
        TypefaceCompatBase.showInfoToastById(context, resId);
    }

    public static void toastSuccess(Context context, int resId) {
        TypefaceCompatBase.showSuccessToastById(context, resId);
    }
}
