package unnamed;

import androidx.activity.result.ActivityResultCallback;

/**
 * An activity result callback under the name onResult.
 */
public interface ResultCallback extends ActivityResultCallback<Object> {
    void onResult(Object value);

    @Override
    default void onActivityResult(Object result) {
        onResult(result);
    }
}
