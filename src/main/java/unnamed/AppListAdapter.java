/*
 * Binds each app of the given list to a CheckBox row. A row's checked state is read from the
 * AppSelection, and a user toggle is written back to it through set. The list and selection are
 * held by reference, so a change to the list must be followed by notifyChanged to redraw.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.ang.dto.AppInfo;

import java.util.List;

/**
 * The per-app proxy list: one check box per app, checked when the app is in the selection;
 * toggling it updates the stored selection.
 */
public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {
    public final List<AppInfo> apps;
    public final AppSelection selection;

    public AppListAdapter(List<AppInfo> apps, AppSelection selection) {
        this.apps = apps;
        this.selection = selection;
    }

    /** Redraws every row. */
    public void notifyChanged() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The CheckBox is the whole row and the holder's root, with no inflated layout.
        return new Holder(new CheckBox(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppInfo app = apps.get(position);
        // Clears the recycled box's old listener first. Otherwise setChecked below would fire it
        // and write the new checked state under the previous row's package name.
        holder.box.setOnCheckedChangeListener(null);
        // Two lines: the app name, then its package name.
        holder.box.setText(app.getAppName() + "\n" + app.getPackageName());
        holder.box.setChecked(selection.contains(app.getPackageName()));
        // The lambda captures this row's app, so a toggle updates only that package's entry.
        holder.box.setOnCheckedChangeListener((button, checked) -> selection.set(app.getPackageName(), checked));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final CheckBox box;

        Holder(CheckBox box) {
            super(box);
            this.box = box;
        }
    }
}
