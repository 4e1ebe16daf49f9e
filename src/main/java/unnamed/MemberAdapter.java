package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The proxy chain's members: one row per member (a server id, "" for a row not yet chosen); a
 * long press on a row removes it (rowActions, MultiRoleHandler kind 19). observable reports row
 * changes to the list.
 */
public final class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.Holder> {
    public final ArrayList<String> items = new ArrayList<>();
    public final Observable observable = new Observable();
    private final MultiRoleHandler rowActions;

    public MemberAdapter(MultiRoleHandler rowActions) {
        this.rowActions = rowActions;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String member = items.get(position);
        holder.text.setText(member);
        holder.itemView.setOnLongClickListener(v -> {
            rowActions.removeItem(holder.getBindingAdapterPosition(), member);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Row-change notices of this adapter. */
    public final class Observable {
        public void notifyRangeInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }

        public void notifyItemRangeRemoved(int position, int count) {
            MemberAdapter.this.notifyItemRangeRemoved(position, count);
        }

        public void notifyItemRangeChanged(int position, int count, Object payload) {
            MemberAdapter.this.notifyItemRangeChanged(position, count, payload);
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
