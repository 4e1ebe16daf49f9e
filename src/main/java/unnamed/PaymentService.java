package unnamed;

import java.util.List;

/**
 * A payment service the app can order: its type (as the backend names it), title, description,
 * icon and order form fields.
 */
public final class PaymentService {
    public final String type;
    public final int title;
    public final int description;
    public final int iconResId;
    public final List<PaymentField> fields;

    public PaymentService(String type, int title, int description, int iconResId, List<PaymentField> fields) {
        this.type = type;
        this.title = title;
        this.description = description;
        this.iconResId = iconResId;
        this.fields = fields;
    }
}
