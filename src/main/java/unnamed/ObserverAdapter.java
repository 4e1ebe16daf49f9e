/*
 * Bridges a LiveData Observer to a Kotlin Function1: each onChanged hands the value straight to
 * callback.
 */
package unnamed;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * A LiveData Observer handing each value to a one-argument callback.
 */
public final class ObserverAdapter implements Observer<Object> {
    public final Function1 callback;
    public final int kind;

    public ObserverAdapter(Function1 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        // The callback's return value is dropped, since onChanged returns nothing.
        callback.invoke(value);
    }
}
