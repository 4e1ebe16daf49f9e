/*
 * One click handler serves the backup screen's buttons, and mode picks the action. Modes 0 and 2
 * list the activity's items for backup or restore and pass the choice to BackupOptionsListener
 * with 0 or 1. Mode 1 shares the zip at the state's path through a FileProvider, or shows a
 * failure toast. Every other mode opens a WebDAV settings dialog filled from the saved config, and
 * its save button hands the fields to MultiActionClickListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.core.content.FileProvider;

import cloud.atris.vpn.R;

import com.belvetec.ang.dto.entities.WebDavConfig;
import com.belvetec.ang.ui.BackupActivity;

import java.io.File;

public final class BackupMenuClickListener implements View.OnClickListener {
    public final BackupActivity activity;
    /**
     * Values other than 0, 1 and 2 all fall through to the WebDAV dialog.
     */
    public final int mode;

    public BackupMenuClickListener(BackupActivity backupActivity, int i) {
        this.mode = i;
        this.activity = backupActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        final BackupActivity backupActivity = this.activity;
        switch (i) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(backupActivity).setTitle(R.string.title_configuration_backup);
                // The items value is cast to a String array, so it must hold one when the dialog
                // opens.
                Object value = backupActivity.items.getValue();
                builder.setItems((CharSequence[]) (String[]) value, new BackupOptionsListener(backupActivity, 0)).show();
                return;
            case 1:
                BackupState state = backupActivity.getState();
                // The success value is cast to Boolean, and the path is read only when it is true.
                if (((Boolean) state.success).booleanValue()) {
                    // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app read the
                    // content URI that FileProvider builds for the zip file.
                    backupActivity.startActivity(Intent.createChooser(new Intent("android.intent.action.SEND").setType("application/zip").setFlags(1).putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(backupActivity, "cloud.atris.vpn.cache", new File((String) state.path))), backupActivity.getString(R.string.title_configuration_share)));
                    return;
                } else {
                    TypefaceCompatBase.showErrorToastById(backupActivity, R.string.toast_failure);
                    return;
                }
            case 2:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(backupActivity).setTitle(R.string.title_configuration_restore);
                Object value2 = backupActivity.items.getValue();
                builder2.setItems((CharSequence[]) (String[]) value2, new BackupOptionsListener(backupActivity, 1)).show();
                return;
            default:
                View inflate = backupActivity.getLayoutInflater().inflate(R.layout.dialog_webdav, null, false);
                // i6 always holds the id of the view being looked up, so the failure message names
                // the first missing view.
                int i6 = R.id.et_webdav_pass;
                EditText editText = (EditText) ViewFinder.findView(inflate, R.id.et_webdav_pass);
                if (editText != null) {
                    i6 = R.id.et_webdav_remote_path;
                    EditText editText2 = (EditText) ViewFinder.findView(inflate, R.id.et_webdav_remote_path);
                    if (editText2 != null) {
                        i6 = R.id.et_webdav_url;
                        EditText editText3 = (EditText) ViewFinder.findView(inflate, R.id.et_webdav_url);
                        if (editText3 != null) {
                            i6 = R.id.et_webdav_user;
                            EditText editText4 = (EditText) ViewFinder.findView(inflate, R.id.et_webdav_user);
                            if (editText4 != null) {
                                BackupViewHolder backupViewHolder = new BackupViewHolder((ScrollView) inflate, editText, editText2, editText3, editText4);
                                // With no saved config, every field stays empty.
                                WebDavConfig loadWebDavConfig = AppSettings.loadWebDavConfig();
                                if (loadWebDavConfig != null) {
                                    editText3.setText(loadWebDavConfig.getBaseUrl());
                                    String username = loadWebDavConfig.getUsername();
                                    // Missing username and password show as empty text, while a
                                    // missing remote path defaults to "/". The base URL is set as
                                    // returned.
                                    if (username == null) {
                                        username = "";
                                    }
                                    editText4.setText(username);
                                    String password = loadWebDavConfig.getPassword();
                                    editText.setText(password != null ? password : "");
                                    String remoteBasePath = loadWebDavConfig.getRemoteBasePath();
                                    if (remoteBasePath == null) {
                                        remoteBasePath = "/";
                                    }
                                    editText2.setText(remoteBasePath);
                                }
                                // Save passes the view holder to MultiActionClickListener in mode
                                // 2. Cancel has no listener and just dismisses the dialog.
                                new AlertDialog.Builder(backupActivity).setTitle(R.string.title_webdav_config_setting).setView((ScrollView) inflate).setPositiveButton(R.string.menu_item_save_config, new MultiActionClickListener(2, backupViewHolder, backupActivity)).setNegativeButton(android.R.string.cancel, null).show();
                                return;
                            }
                        }
                    }
                }
                // This is reached only when one of the four text fields is absent from the
                // inflated layout.
                Errors.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i6)));
                return;
        }
    }
}
