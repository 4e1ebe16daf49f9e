/*
 * Accessibility delegate that, after the default node setup, marks the node as labeled by the
 * EditText inside the layout's text input layout, so accessibility services announce that field as
 * the label. When there is no EditText the node is left unchanged.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

public final class TextInputAccessibilityDelegate extends View.AccessibilityDelegate {
    public final InputIconLayout iconLayout;

    public TextInputAccessibilityDelegate(InputIconLayout iconLayout) {
        this.iconLayout = iconLayout;
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        InputIconLayout layout = this.iconLayout;
        EditText editText = layout.textInputLayout.getEditText();
        if (editText != null) {
            accessibilityNodeInfo.setLabeledBy(editText);
        }
    }
}
