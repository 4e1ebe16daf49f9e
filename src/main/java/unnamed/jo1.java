package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.CoroutineScope;

/** A lifecycle owner's coroutine scope under a minified name C. */
public final class jo1 {
    private jo1() {
    }

    public static CoroutineScope C(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
