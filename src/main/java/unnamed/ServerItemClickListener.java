/*
 * Handles a tap on a server card by storing its guid as the selected server, opening Home with
 * extras that ask it to connect, and closing the servers screen; onClick never reads item or kind.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.ui.AtrisHomeActivity;
import com.belvetec.ang.ui.AtrisServersActivity;

/**
 * A server card's click (kind 0): the server becomes the selected one, and Home opens to connect
 * to it (the auto-connect extras).
 */
public final class ServerItemClickListener implements View.OnClickListener {
    public final String guid;
    public final AtrisServersActivity activity;
    public final ProfileItem item;
    public final int kind;

    public ServerItemClickListener(String guid, AtrisServersActivity activity, ProfileItem item, int kind) {
        this.guid = guid;
        this.activity = activity;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AppPreferences.setSelectedServerGuid(guid);
        Intent intent = new Intent(activity, AtrisHomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a Home instance already below this screen, handing it
        // this intent through onNewIntent instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("atris_auto_connect", true);
        intent.putExtra("atris_selected_server_guid", guid);
        activity.startActivity(intent);
        activity.finish();
    }
}
