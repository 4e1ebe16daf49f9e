/*
 * Handles a dialog button click by dispatching on mode, then casting owner and data to the types
 * that branch expects. Mode 0 opens the screen or web page named by an announcement action. Mode 1
 * reuses or downloads an update package and tracks it through AppUpdateManager.currentUpdateJob
 * and the atris_app_update preferences. Mode 2 saves WebDAV backup settings from a dialog's
 * fields. Mode 3 passes a string to a profile host, and any other mode launches a routing import
 * coroutine. The casts throw ClassCastException if owner and data do not match the mode.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import cloud.atris.vpn.R;

import com.belvetec.ang.dto.AtrisAnnouncementAction;
import com.belvetec.ang.dto.CheckUpdateResult;
import com.belvetec.ang.dto.entities.WebDavConfig;
import com.belvetec.ang.ui.AtrisBillingActivity;
import com.belvetec.ang.ui.AtrisProfileActivity;
import com.belvetec.ang.ui.AtrisServersActivity;
import com.belvetec.ang.ui.BackupActivity;
import com.belvetec.ang.ui.RoutingSettingActivity;

import java.io.File;
import kotlinx.coroutines.Job;

public final class MultiActionClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object data;

    /**
     * Builds a listener that always takes the mode 3 branch; the mode argument is not read.
     */
    public MultiActionClickListener(ProfileSettingsHost dialog, String tabTag, int mode) {
        this.mode = 3;
        this.owner = dialog;
        this.data = tabTag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i10) {
        int n10 = this.mode;
        Object obj = this.data;
        Object obj2 = this.owner;
        switch (n10) {
            default: {
                RoutingSettingActivity routingSettingActivity = (RoutingSettingActivity) obj2;
                String input = (String) obj;
                int n11 = RoutingSettingActivity.REQUEST_CODE;
                // Runs the import on IoDispatcher inside the activity's coroutine scope, so the
                // click handler itself returns at once.
                CoroutineUtils.launch(ExceptionHelper.scopeOf(routingSettingActivity), IoDispatcher.instance, null, new RoutingImportTask(input, routingSettingActivity, null, 1), 2);
                return;
            }
            case 3: {
                ((ProfileSettingsHost) obj2).updateUsername((String) obj);
                return;
            }
            case 2: {
                BackupViewHolder holder = (BackupViewHolder) obj2;
                BackupActivity activity = (BackupActivity) obj;
                int n25 = BackupActivity.REQUEST_CODE;
                // Server and folder are trimmed, and a blank username becomes null. The password
                // is read as typed, so surrounding spaces are kept.
                String trim = StringUtils.trim(((EditText) holder.serverField).getText().toString()).toString();
                String trim2 = StringUtils.trim(((EditText) holder.usernameField).getText().toString()).toString();
                String str = trim2.length() == 0 ? null : trim2;
                String password = ((EditText) holder.passwordField).getText().toString();
                String trim3 = StringUtils.trim(((EditText) holder.folderField).getText().toString()).toString();
                // An empty folder falls back to "backups"; for example, input "  " trims to "" and
                // is stored as "backups".
                WebDavConfig config = new WebDavConfig(trim, str, password, trim3.length() == 0 ? "backups" : trim3, 0L, 16, null);
                // The config is stored as JSON under WEBDAV_CONFIG and replaces any earlier value.
                AppSettings.getInstance().putString("WEBDAV_CONFIG", JsonCodec.instance.encode(config));
                TypefaceCompatBase.showSuccessToastById(activity, R.string.toast_success);
                return;
            }
            case 1: {
                BaseActivity activity = (BaseActivity) obj2;
                CheckUpdateResult result = (CheckUpdateResult) obj;
                AppUpdateManager updateManager = AppUpdateManager.instance;
                String downloadUrl = result.getDownloadUrl();
                String checksum = result.getSha256();
                String version = result.getLatestVersion();
                // The URL, checksum and version must all be present and non-blank, and the version
                // code must be at least 1; a code of 0, for example, shows the failure toast and
                // nothing is downloaded.
                if (downloadUrl == null || StringUtils.isBlank(downloadUrl) || checksum == null || StringUtils.isBlank(checksum) || version == null || StringUtils.isBlank(version) || result.getLatestVersionCode() < 1) {
                    AppUpdateManager.showToast(activity, R.string.atris_update_download_failed);
                    return;
                }
                // The name comes from the version, so version "2.1.0" gives "Atris-2.1.0.apk".
                String stringBuilder = "Atris-" + version + ".apk";
                File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), stringBuilder);
                SharedPreferences preferences = activity.getSharedPreferences("atris_app_update", 0);
                // A file already on disk is reused only when the stored version code and sha256
                // both match this result. In that case install_launched is reset and the handler
                // goes straight to SuspendTask2 without downloading again.
                if (file.isFile() && preferences.getInt("version_code", 0) == result.getLatestVersionCode() && StringEquality.areEqual(preferences.getString("sha256", ""), checksum)) {
                    preferences.edit().putBoolean("install_launched", false).apply();
                    // Any previous update job is cancelled before a new one is stored, so
                    // currentUpdateJob refers to a single running job.
                    Job runningJob = AppUpdateManager.currentUpdateJob;
                    if (runningJob != null) {
                        runningJob.cancel(null);
                    }
                    AppUpdateManager.currentUpdateJob = CoroutineUtils.launch(ExceptionHelper.scopeOf(activity), null, null, new SuspendTask2(activity, file, null, 3), 3);
                    return;
                }
                // Otherwise the old update state is cleared, the folder is created and any stale
                // file is removed, so the download writes a fresh file under the same name.
                AppUpdateManager.resetUpdateState(activity);
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                file.delete();
                Uri uri = Uri.parse(downloadUrl);
                // The request is typed as an Android package and can use metered and roaming
                // networks. It saves to the same app downloads folder and name that the reuse
                // check looks at.
                DownloadManager.Request request = new DownloadManager.Request(uri).setTitle(activity.getString(R.string.atris_update_notification_title, version)).setDescription(activity.getString(R.string.atris_update_notification_description)).setMimeType("application/vnd.android.package-archive").setNotificationVisibility(1).setAllowedOverMetered(true).setAllowedOverRoaming(true).setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, stringBuilder);

                Object systemService = activity.getSystemService("download");
                Object obj3;
                // A failed enqueue is captured as a ResultFailure instead of propagating, then
                // detected through exceptionOrNull to show the failure toast.
                try {
                    long downloadId = ((DownloadManager) systemService).enqueue(request);
                    obj3 = downloadId;
                } catch (Throwable e) {
                    obj3 = new ResultFailure(e);
                }
                if (ResultUtils.exceptionOrNull(obj3) != null) {
                    AppUpdateManager.showToast(activity, R.string.atris_update_download_failed);
                } else {
                    long downloadId2 = ((Number) obj3).longValue();
                    // Records the download id with the version code and checksum, which the reuse
                    // check above compares on a later click.
                    preferences.edit().putLong("download_id", downloadId2).putString("file_name", stringBuilder).putString("sha256", checksum).putLong("size_bytes", result.getSizeBytes()).putInt("version_code", result.getLatestVersionCode()).putString("version_name", version).putBoolean("install_launched", false).apply();
                    AppUpdateManager.showToast(activity, R.string.atris_update_download_started);
                    Job runningJob = AppUpdateManager.currentUpdateJob;
                    if (runningJob != null) {
                        runningJob.cancel(null);
                    }
                    // Starts DownloadProgressCoroutine for this download id and target file,
                    // replacing any cancelled job.
                    AppUpdateManager.currentUpdateJob = CoroutineUtils.launch(ExceptionHelper.scopeOf(activity), null, null, new DownloadProgressCoroutine(activity, downloadId2, file, null, 0), 3);

                }
                return;
            }
            case 0: {
                Context context = (BaseActivity) obj2;
                AtrisAnnouncementAction action = (AtrisAnnouncementAction) obj;
                String string2 = action.getKind();
                String string3 = action.getValue();
                // A url action opens in a browser view only when its value passes isSafeUrl.
                // Otherwise it continues to the screen switch, where it matches only if its value
                // is one of the screen names.
                if (StringEquality.areEqual(string2, "url") && string3 != null && AnnouncementHandler.isSafeUrl(string3)) {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(string3)));
                    return;
                }
                // An update action ignores its value and is routed like "update", so it opens the
                // profile screen.
                if (StringEquality.areEqual(string2, "update")) {
                    string3 = "update";
                }
                if (string3 == null) {
                    return;
                }
                // "account" and "update" open the profile screen, "billing" opens billing and
                // "servers" opens the server list; any other value does nothing.
                switch (string3) {
                  case "account":
                  case "update": {
                    context.startActivity(new Intent(context, AtrisProfileActivity.class));
                    break;
                  }
                  case "billing": {
                    context.startActivity(new Intent(context, AtrisBillingActivity.class));
                    break;
                  }
                  case "servers": {
                    context.startActivity(new Intent(context, AtrisServersActivity.class));
                  }
                  default: 
                }
            }
        }
    }

    /**
     * General form: the caller supplies the mode and the owner and data objects that mode casts
     * to.
     */
    public MultiActionClickListener(int n10, Object object, Object object2) {
        this.mode = n10;
        this.owner = object;
        this.data = object2;
    }
}
