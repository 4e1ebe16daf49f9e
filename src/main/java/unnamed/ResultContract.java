package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Starts an activity for its result, as ActivityResultContracts.StartActivityForResult does, and
 * hands the result on as an {@link ActivityResultData}.
 */
public final class ResultContract extends ActivityResultContract<Intent, ActivityResultData> {
    public final int kind;

    public ResultContract(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public ActivityResultData parseResult(int resultCode, Intent intent) {
        return new ActivityResultData(resultCode, intent);
    }
}
