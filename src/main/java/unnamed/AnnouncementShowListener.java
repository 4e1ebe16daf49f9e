/*
 * When an announcement dialog appears, this counts one impression in app settings under a key
 * built from the announcement id. If the announcement's delivery id matches AnnouncementHandler's
 * pattern, it also marks an acknowledgement as pending for that delivery. It then launches an
 * AsyncCallback on the activity's lifecycle scope with the I/O dispatcher. That callback gets the
 * stored subscription id only if it trims and parses as a UUID; otherwise it gets null.
 */
package unnamed;

import android.content.DialogInterface;

import com.belvetec.ang.dto.AtrisAnnouncement;

import java.util.UUID;

public final class AnnouncementShowListener implements DialogInterface.OnShowListener {
    public final AtrisAnnouncement announcement;
    public final BaseActivity scope;

    public AnnouncementShowListener(AtrisAnnouncement atrisAnnouncement, BaseActivity baseActivity) {
        this.announcement = atrisAnnouncement;
        this.scope = baseActivity;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        AtrisAnnouncement atrisAnnouncement = this.announcement;
        String format = StringFormat.format("atris_announcement_impressions_", atrisAnnouncement.getId());
        // This is a read, increment and write: an unset counter reads as 0, so the first show
        // stores 1 and the third stores 3.
        AppSettings.instance().putInt(AppSettings.instance().getInt(0, format) + 1, format);
        String deliveryId = atrisAnnouncement.getDeliveryId();
        // A null delivery id, or one the pattern rejects, still counts an impression but sends no
        // acknowledgement.
        if (deliveryId != null && AnnouncementHandler.deliveryIdPattern.matches(deliveryId)) {
            String storedSubscriptionId = null;
            String rawSubscriptionId = KeyValueStore.instance.get("atris_app_subscription_id");
            if (rawSubscriptionId != null) {
                storedSubscriptionId = Strings.trim(rawSubscriptionId).toString();
                // only a well-formed UUID is passed on
                try {
                    UUID.fromString(storedSubscriptionId);
                } catch (Throwable e) {
                    storedSubscriptionId = null;
                }
            }
            // The pending flag is written before the task is launched, so it is already recorded
            // when the asynchronous work starts.
            AppSettings.putBoolean("atris_message_ack_pending_".concat(deliveryId), true);
            CoroutineUtils.launch(FilesKt.getLifecycleScope(this.scope), IoDispatcher.instance, null, new AsyncCallback(atrisAnnouncement, storedSubscriptionId, null, 3), 2);
        }
    }
}
