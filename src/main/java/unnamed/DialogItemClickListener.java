package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.belvetec.ang.ui.UserAssetActivity;
import com.belvetec.ang.ui.UserAssetUrlActivity;

/**
 * A chosen row of a list dialog. Kind 8: the user-asset source (AssetSources order): URL opens
 * the asset URL editor for a new asset, File opens the file picker.
 */
public final class DialogItemClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserAssetActivity activity = (UserAssetActivity) target;
        if (which == AssetSources.URL) {
            activity.startActivity(new Intent(activity, UserAssetUrlActivity.class));
        } else {
            activity.chooseAssetFile();
        }
    }
}
