package unnamed;

import android.content.Intent;

/** A fragment that can be handed the result of an activity it started. */
public interface HostedFragment {
    void deliverActivityResult(int requestCode, int resultCode, Intent data);
}
