/*
 * Builds the order form for one payment service, chosen by the service-type extra, together with a
 * positive rate from the intent. Without a found service, a positive rate and a non-blank access
 * token, it finishes with no message. For each field of the service it creates an outlined
 * TextInputLayout holding a TextInputEditText, both stored in maps keyed by the field, in field
 * order. An AmountWatcher follows the amount input, and OrderClickListener handles back and
 * submit. setSubmitting switches the submit UI on and off, and parseAmount turns amount text into
 * a BigDecimal or null.
 */
package com.belvetec.ang.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;

import cloud.atris.vpn.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

import unnamed.AmountWatcher;
import unnamed.AtrisScreen;
import unnamed.BaseActivity;
import unnamed.CollectionsOverflow;
import unnamed.DispatchingSupplier;
import unnamed.Failure;
import unnamed.OrderClickListener;
import unnamed.PaymentCatalog;
import unnamed.PaymentField;
import unnamed.PaymentOrderBinding;
import unnamed.PaymentService;
import unnamed.PreferenceStore;
import unnamed.SafeLazy;
import unnamed.StringUtils;
import unnamed.ValueProvider2;
import unnamed.ViewAnimUtils;

public final class AtrisPaymentOrderActivity extends BaseActivity implements AtrisScreen {
    public final SafeLazy binding = new SafeLazy(new DispatchingSupplier(6, this));
    /**
     * Insertion order follows selectedService.fields, so iterating either map visits fields in
     * form order.
     */
    public final LinkedHashMap fieldInputs = new LinkedHashMap<>();
    public final LinkedHashMap fieldLayouts = new LinkedHashMap<>();
    public final SafeLazy amountFormatter = new SafeLazy(new ValueProvider2(4));
    public PaymentService selectedService;
    public long rateToman;
    public boolean submitting;
    /** A class-level value the generated binding code reads; nothing depends on it. */
    public static int stable;

    public final PaymentOrderBinding getBinding() {
        return (PaymentOrderBinding) binding.getValue();
    }

    /**
     * Keeps the submitting flag and the submit button's state, text and progress in step.
     */
    public final void setSubmitting(boolean value) {
        submitting = value;
        getBinding().submitProgress.setVisibility(value ? 0 : 8);
        getBinding().submitButton.setEnabled(!value);
        getBinding().submitButton.setText(value ? R.string.atris_payment_submitting : R.string.atris_payment_submit);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String serviceType = getIntent().getStringExtra("atris_payment_service_type");
        // A missing extra is looked up as an empty type.
        PaymentService paymentService = PaymentCatalog.findService(serviceType == null ? "" : serviceType);
        // A missing rate extra reads as 0, which fails the check below.
        long rate = rateToman = getIntent().getLongExtra("atris_payment_rate_toman", 0L);
        // The token is read only when both the service and a positive rate are present, so one
        // null check covers all three conditions.
        String accessToken = paymentService != null && rate > 0L ? PreferenceStore.INSTANCE.get("atris_access_token") : null;
        if (accessToken == null || StringUtils.isBlank(accessToken)) {
            finish();
            return;
        }
        selectedService = paymentService;
        setContentView(getBinding().root);
        ViewAnimUtils.applyWindowInsets(getBinding().content);
        getBinding().serviceTitle.setText(selectedService.title);
        getBinding().serviceDescription.setText(selectedService.description);
        getBinding().serviceIcon.setImageResource(selectedService.iconResId);
        int index = 0;
        for (PaymentField paymentField : selectedService.fields) {
            int position = index++;
            if (position < 0) {
                CollectionsOverflow.throwIndexOverflow();
                throw null;
            }

            TextInputLayout layout = new TextInputLayout(this, null, R.attr.textInputOutlinedStyle);
            layout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
            // 16dp corner radii on every corner, start/end mirrored for RTL layouts
            float topStart = getResources().getDisplayMetrics().density * 16.0F;
            float topEnd = getResources().getDisplayMetrics().density * 16.0F;
            float bottomStart = getResources().getDisplayMetrics().density * 16.0F;
            float bottomEnd = getResources().getDisplayMetrics().density * 16.0F;
            layout.setBoxCornerRadii(topStart, topEnd, bottomStart, bottomEnd);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getString(paymentField.labelResId));
            // Required fields get " *" on the hint, so a label "Name" becomes "Name *".
            if (paymentField.required) stringBuilder.append(" *");
            layout.setHint(stringBuilder.toString());
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
            LinearLayout.LayoutParams layoutParams = (new LinearLayout.LayoutParams(-1, -2));
            layoutParams.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
            layout.setLayoutParams(layoutParams);

            // Created with the layout's context, so it picks up the outlined style's theming.
            TextInputEditText editText = new TextInputEditText(layout.getContext(), null);
            editText.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            editText.setInputType(paymentField.inputType);
            editText.setMaxLines(2);
            // The last field gets the Done action (6) and the others get Next (5). With three
            // fields, positions 0 and 1 show Next and position 2 shows Done.
            editText.setImeOptions(position == selectedService.fields.size() - 1 ? 6 : 5);
            // URI and email inputs are kept left-to-right even in an RTL locale; other inputs
            // follow the locale direction.
            editText.setTextDirection((paymentField.inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_URI ||
                    (paymentField.inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ? View.TEXT_DIRECTION_LTR : View.TEXT_DIRECTION_LOCALE);
            
            layout.addView(editText);
            getBinding().fieldsContainer.addView(layout);
            fieldInputs.put(paymentField, editText);
            fieldLayouts.put(paymentField, layout);
        }
        getBinding().amountInput.addTextChangedListener(new AmountWatcher(this, 0));
        getBinding().backButton.setOnClickListener(new OrderClickListener(this, 0));
        getBinding().submitButton.setOnClickListener(new OrderClickListener(this, 1));
        ViewAnimUtils.addPressFeedback(getBinding().backButton, 0.0f, null, 6);
        ViewAnimUtils.addPressFeedback(getBinding().submitButton, 0.975f, null, 4);
        ViewAnimUtils.animateChildrenIn(getBinding().content);
    }

    /**
     * Returns null for null, empty or out-of-range text. "12.5" returns 12.5. "0" passes the
     * pattern but is not above zero. "01" and "1.234" fail the pattern. "1000000" is accepted,
     * while "1000000.01" and "9999999" pass the pattern but exceed 1000000.
     */
    public static BigDecimal parseAmount(String text) {
        Object decimal;
        String trimmed = text != null ? StringUtils.trim(text).toString() : null;
        if (trimmed == null) {
            trimmed = "";
        }
        // The integer part is 0 or up to seven digits with no leading zero, followed by at most
        // two decimal places.
        if (!Pattern.compile("^(0|[1-9]\\d{0,6})(\\.\\d{1,2})?$").matcher(trimmed).matches()) return null;
        try {
            // A constructor failure is turned into a Failure and then into a null result, not a
            // thrown exception.
            decimal = new BigDecimal(trimmed);
        } catch (Throwable th) {
            decimal = new Failure(th);
        }
        BigDecimal bigDecimal = (BigDecimal) (decimal instanceof Failure ? null : decimal);
        return (bigDecimal == null || bigDecimal.compareTo(BigDecimal.ZERO) <= 0 || bigDecimal.compareTo(new BigDecimal("1000000")) > 0) ? null : bigDecimal;
    }
}
