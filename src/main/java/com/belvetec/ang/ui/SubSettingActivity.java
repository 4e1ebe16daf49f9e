/*
 * Lists the subscriptions held in a SubscriptionListViewModel's subscriptions list, and each row
 * shows its remarks and URL on two lines. A click hands the row's position and subscription id to
 * rowActions.launchEditor, and a long press hands them to rowActions.removeItem. The update menu
 * item shows the loading indicator and then starts ScreenTasks.updateSubscriptions. refreshData
 * reloads the view model and then redraws, while refreshList only redraws.
 */
package com.belvetec.ang.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cloud.atris.vpn.R;
import com.belvetec.ang.dto.entities.SubscriptionCache;

import unnamed.BaseActivity;
import unnamed.MultiRoleHandler;
import unnamed.SafeLazy;
import unnamed.ScreenTasks;
import unnamed.SubscriptionListViewModel;

/**
 * The stored subscriptions: a row opens its editor, a long press removes it; the menu updates
 * them all.
 */
public class SubSettingActivity extends BaseActivity {
    /**
     * Created on the first getValue; ViewModelProvider returns the same view model for this
     * activity across recreation, so the list survives a rotation.
     */
    public final SafeLazy viewModelLazy = new SafeLazy(() -> new ViewModelProvider(this).get(SubscriptionListViewModel.class));
    private final SubscriptionsAdapter subscriptionsAdapter = new SubscriptionsAdapter();
    private final MultiRoleHandler rowActions = new MultiRoleHandler(21, this);

    private SubscriptionListViewModel viewModel() {
        return (SubscriptionListViewModel) viewModelLazy.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(subscriptionsAdapter);
        setContentViewWrapped(list, getString(R.string.title_sub_setting));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sub_setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.update_subscriptions) {
            updateSubscriptions();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Updates every stored subscription in the background; the result is shown when done. */
    public void updateSubscriptions() {
        showLoading();
        ScreenTasks.updateSubscriptions(this, 16);
    }

    /** Reads the stored subscriptions again. */
    public void refreshData() {
        // The reload must come before the redraw, or the adapter would show the old list.
        viewModel().reload();
        refreshList();
    }

    /** Shows the view model's subscriptions again. */
    public void refreshList() {
        subscriptionsAdapter.notifyDataSetChanged();
    }

    private final class SubscriptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The subscription and its id are captured at bind time, while the position is read at
            // click time, since rows may shift after binding.
            SubscriptionCache subscription = viewModel().subscriptions.get(position);
            ((TextView) holder.itemView).setText(subscription.getItem().getRemarks() + "\n" + subscription.getItem().getUrl());
            holder.itemView.setOnClickListener(v -> rowActions.launchEditor(holder.getBindingAdapterPosition(), subscription.getId()));
            holder.itemView.setOnLongClickListener(v -> {
                rowActions.removeItem(holder.getBindingAdapterPosition(), subscription.getId());
                // Returning true consumes the long press, so the row's click does not also open
                // the editor.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the view model's list on every call, so it reflects a reload once
            // the adapter is notified.
            return viewModel().subscriptions.size();
        }
    }
}
