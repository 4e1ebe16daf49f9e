package unnamed;

import androidx.activity.result.ActivityResultCallback;

/** Receives a result; as an ActivityResultCallback it is handed the activity result. */
public interface ResultCallback extends ActivityResultCallback<Object> {
    void onResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onResult(result);
    }
}
