package unnamed;

import android.content.DialogInterface;

import com.belvetec.ang.dto.AtrisServiceIncident;

/** Marks an incident seen once its dialog shows, so it is not shown again. */
public final class IncidentShowListener implements DialogInterface.OnShowListener {
    public final AtrisServiceIncident incident;

    public IncidentShowListener(AtrisServiceIncident incident) {
        this.incident = incident;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        AppSettings.put(StringFormat.format("atris_incident_seen_", this.incident.getId()), true);
    }
}
