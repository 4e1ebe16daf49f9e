package unnamed;

import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Picks a piece of content (the billing screen asks for an image) and gives its Uri, or null when
 * nothing was picked.
 */
public final class ReceiptContentContract extends ActivityResultContracts.GetContent {
    public final int kind;

    public ReceiptContentContract(int kind) {
        this.kind = kind;
    }
}
