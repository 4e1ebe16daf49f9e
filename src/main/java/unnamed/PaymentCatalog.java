/*
 * A fixed list of three payment services with their order form fields, plus a lookup by the type
 * string the backend uses. Each field carries its form key, its label, whether it is required and
 * an InputType that picks the keyboard. The same key can carry different rules per service:
 * accountEmail is optional for online_purchase but required for subscription.
 */
package unnamed;

import android.text.InputType;

import cloud.atris.vpn.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The payment services the app offers, with their order forms. An order is priced in a foreign
 * currency and paid in toman at the backend's rate.
 */
public final class PaymentCatalog {
    /**
     * The outer list rejects add and remove; each inner field list comes from Arrays.asList, which
     * is fixed in size. The list order is the order of the services.
     */
    public static final List<PaymentService> services = Collections.unmodifiableList(Arrays.asList(
            new PaymentService("gift_card", R.string.atris_payment_gift_card_title,
                    R.string.atris_payment_gift_card_body, R.drawable.ic_atris_globe, Arrays.asList(
                    new PaymentField("store", R.string.atris_payment_field_store, true,
                            InputType.TYPE_CLASS_TEXT),
                    new PaymentField("recipientEmail", R.string.atris_payment_field_recipient_email, true,
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS))),
            new PaymentService("online_purchase", R.string.atris_payment_online_purchase_title,
                    R.string.atris_payment_online_purchase_body, R.drawable.ic_atris_globe, Arrays.asList(
                    new PaymentField("productUrl", R.string.atris_payment_field_product_url, true,
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI),
                    new PaymentField("accountEmail", R.string.atris_payment_field_account_email, false,
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS))),
            new PaymentService("subscription", R.string.atris_payment_subscription_title,
                    R.string.atris_payment_subscription_body, R.drawable.ic_atris_globe, Arrays.asList(
                    new PaymentField("accountName", R.string.atris_payment_field_account_name, true,
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME),
                    new PaymentField("accountEmail", R.string.atris_payment_field_account_email, true,
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)))));

    /**
     * Private constructor, since the class only holds static members.
     */
    private PaymentCatalog() {
    }

    /** The service of the type, or null for a type the app does not offer. */
    public static PaymentService findService(String type) {
        // Linear scan in list order, and the first match wins. The compare is case-sensitive:
        // findService("subscription") returns the third service, while findService("Subscription")
        // and findService(null) return null, as type.equals(null) is false.
        for (PaymentService service : services) {
            if (service.type.equals(type)) {
                return service;
            }
        }
        return null;
    }
}
