package unnamed;

import android.content.DialogInterface;

import com.belvetec.ang.ui.UserAssetActivity;

import java.io.File;

/**
 * Confirms deleting a user asset: its file (when there is one) and its stored entry go, then the
 * list reloads.
 */
public final class DeleteAssetListener implements DialogInterface.OnClickListener {
    public final File file;
    public final String guid;
    public final UserAssetActivity activity;

    public DeleteAssetListener(File file, String guid, UserAssetActivity activity) {
        this.file = file;
        this.guid = guid;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (file != null) {
            file.delete();
        }
        AssetStore.removeAsset(guid);
        activity.refreshData();
    }
}
