package unnamed;

import com.google.android.material.textfield.TextInputLayout;

/** Holds the text input layout whose EditText labels an icon. */
public class InputIconLayout {
    public TextInputLayout textInputLayout;
}
