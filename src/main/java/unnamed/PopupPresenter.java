package unnamed;

import android.widget.ListAdapter;

/** The popup of a spinner: it shows the spinner's items for choosing one. */
public interface PopupPresenter {
    CharSequence getHintText();

    void setAdapter(ListAdapter adapter);

    void setHintText(CharSequence hint);

    void setHorizontalOffset(int offset);

    void show(int textDirection, int textAlignment);
}
