package unnamed;

import android.graphics.drawable.Drawable;

/** A drawable that hosts a child drawable; {@link DrawableCallbackAdapter} forwards the child's callbacks to it. */
public abstract class HostDrawable extends Drawable {
}
