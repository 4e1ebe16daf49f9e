package unnamed;

import android.view.View;

/** A touch listener on {@code l} that forwards a gesture once {@code o} is set. */
public abstract class k40 {
    public View l;
    public boolean o;

    /** Clears the pending callbacks. */
    public abstract void a();

    /** Starts forwarding; true when it started. */
    public abstract boolean c();
}
