package unnamed;

import android.graphics.ImageDecoder;

import com.belvetec.ang.ui.AtrisBillingActivity;

/**
 * Sets up the decoding of a receipt image once its header is read.
 */
public final class ReceiptHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        AtrisBillingActivity.configureReceiptDecoder(decoder, info, source);
    }
}
