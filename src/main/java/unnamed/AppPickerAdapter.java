/*
 * Binds a list of AppInfo rows to a RecyclerView and keeps a caller-owned set of package names in
 * step with each row's check box. The adapter writes straight into the set passed to its
 * constructor, so the caller sees every toggle without a callback. The caller replaces items and
 * then calls notifyItemsChanged to redraw every row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.ang.dto.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The app picker's rows: icon, name, package and a check box. Checking a row adds its package to
 * the shared selection, unchecking removes it.
 */
public final class AppPickerAdapter extends RecyclerView.Adapter<AppPickerAdapter.Holder> {
    /**
     * Held by reference, not copied: additions and removals made here show up in the set the
     * caller passed in.
     */
    public final Set<String> selected;
    public List<AppInfo> items = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public AppPickerAdapter(Set selected) {
        this.selected = selected;
    }

    /** The rows are shown again from items and the selection. */
    public void notifyItemsChanged() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(ItemAppPickerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppInfo app = items.get(position);
        holder.icon.setImageDrawable(app.getAppIcon());
        holder.name.setText(app.getAppName());
        holder.packageName.setText(app.getPackageName());
        // The old listener is detached first. On a recycled holder, setChecked would otherwise
        // fire the previous row's listener and add or remove that row's package.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selected.contains(app.getPackageName()));
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                selected.add(app.getPackageName());
            } else {
                selected.remove(app.getPackageName());
            }
        });
        // Tapping anywhere on the row toggles the box, which runs the listener above and so
        // updates the set.
        holder.itemView.setOnClickListener(v -> holder.checkBox.toggle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView packageName;
        final CheckBox checkBox;

        Holder(ItemAppPickerBinding binding) {
            super(binding.getRoot());
            icon = binding.icon;
            name = binding.name;
            packageName = binding.packageName;
            checkBox = binding.checkBox;
        }
    }
}
