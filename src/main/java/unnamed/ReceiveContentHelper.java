/*
 * Inserts a clip's items into a TextView's editable text. The first non-null item replaces the
 * current selection, and each later one goes after a newline at the selection end. Flag bit 1 asks
 * for plain text, which drops spans; otherwise styled text is kept. Content whose source kind is 2
 * is returned unchanged; otherwise null is returned after inserting.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class ReceiveContentHelper {
    public static ContentInfo onReceive(View view, ContentInfo contentInfo) {
        // 3 is Log.DEBUG, so this message is built only when debug logging is on for the tag.
        if (Log.isLoggable("ReceiveContent", 3)) {
            Log.d("ReceiveContent", "onReceive: " + contentInfo);
        }
        ContentSource contentSource = contentInfo.source;
        if (contentSource.kind() == 2) {
            return contentInfo;
        }
        ClipData clipData = contentSource.clip();
        int flags = contentSource.flags();
        // The view must be a TextView whose text is Editable, or these casts fail.
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        boolean z = false;
        for (int i = 0; i < clipData.getItemCount(); i++) {
            ClipData.Item item = clipData.getItemAt(i);
            CharSequence charSequence;
            if ((flags & 1) != 0) {
                charSequence = item.coerceToText(context);
                // plain text requested: drop any styling
                if (charSequence instanceof Spanned) {
                    charSequence = charSequence.toString();
                }
            } else {
                charSequence = item.coerceToStyledText(context);
            }
            if (charSequence != null) {
                // z marks whether an item has been inserted yet; items that coerce to null are
                // skipped.
                if (z) {
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), charSequence);
                } else {
                    z = true;
                    int selectionStart = Selection.getSelectionStart(editable);
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    // The min and max handle a backward selection, and clamping to 0 covers -1
                    // when there is none. Start 7 and end 3 replace 3..7, while -1 and -1 insert
                    // at 0.
                    int max = Math.max(0, Math.min(selectionStart, selectionEnd));
                    int max2 = Math.max(0, Math.max(selectionStart, selectionEnd));
                    // Collapsing the selection to the end before replacing leaves the cursor after
                    // the inserted text, where later items are appended.
                    Selection.setSelection(editable, max2);
                    editable.replace(max, max2, charSequence);
                }
            }
        }
        return null;
    }
}
