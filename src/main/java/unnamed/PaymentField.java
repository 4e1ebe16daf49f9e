package unnamed;

/**
 * One field of a payment service's order form: the key it is sent under, its label, whether it
 * must be filled, and the keyboard it takes (an android.text.InputType).
 */
public final class PaymentField {
    public final String key;
    public final int labelResId;
    public final boolean required;
    public final int inputType;

    public PaymentField(String key, int labelResId, boolean required, int inputType) {
        this.key = key;
        this.labelResId = labelResId;
        this.required = required;
        this.inputType = inputType;
    }
}
