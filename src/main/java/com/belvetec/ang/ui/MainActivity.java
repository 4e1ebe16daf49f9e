package com.belvetec.ang.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.ang.dto.entities.ProfileItem;

import unnamed.ActivityMainBinding;
import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.ConfigResultTask;
import unnamed.CoreManager;
import unnamed.CoroutineUtils;
import unnamed.DispatchingSupplier;
import unnamed.ExceptionHelper;
import unnamed.ServerListViewModel;
import unnamed.NoCompletion;
import unnamed.SafeLazy;
import unnamed.ScreenTasks;

/**
 * The classic main screen: the servers of the account's subscription, one page each, and the
 * connection, which is restarted to take a changed setting or an updated server list.
 */
public class MainActivity extends BaseActivity {
    public static int stable;

    public final SafeLazy binding = new SafeLazy(new DispatchingSupplier(17, this));
    private ServerListViewModel mainViewModel;
    private final ServerPagesAdapter pagesAdapter = new ServerPagesAdapter();

    public ActivityMainBinding getBinding() {
        return (ActivityMainBinding) binding.getValue();
    }

    public ServerListViewModel getMainViewModel() {
        if (mainViewModel == null) {
            mainViewModel = new ViewModelProvider(this).get(ServerListViewModel.class);
        }
        return mainViewModel;
    }

    /** The same as getMainViewModel. */
    public ServerListViewModel viewModel() {
        return getMainViewModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().getRoot());
        getBinding().viewPager.setAdapter(pagesAdapter);
        getMainViewModel().serverList.observe(this, guids -> refreshServers(false));
        getMainViewModel().reloadServerList();
    }

    /** Shows the view model's servers again. */
    public void refreshServers(boolean scrollToSelected) {
        pagesAdapter.notifyDataSetChanged();
        if (scrollToSelected) {
            int index = getMainViewModel().serverGuids.indexOf(AppSettings.getSelectedServer());
            if (index >= 0) {
                getBinding().viewPager.setCurrentItem(index, false);
            }
        }
    }

    /** Updates every stored subscription in the background; the result is shown when done. */
    public void updateSubscriptions() {
        showLoading();
        ScreenTasks.updateSubscriptions(this);
    }

    public void hideProgress() {
        hideLoading();
    }

    /**
     * Restarts a running connection so it takes the current servers; a stopped one stays stopped.
     */
    public void reloadConnection(boolean scrollToSelected) {
        refreshServers(scrollToSelected);
        restartIfRunning();
    }

    /** A setting changed that the running VPN takes only on a restart. */
    public void applyPendingChange() {
        restartIfRunning();
    }

    private void restartIfRunning() {
        if (CoreManager.isRunning(this)) {
            CoreManager.stop(this);
            CoroutineUtils.launch(ExceptionHelper.scopeOf(this), null, null, new ConfigResultTask(this, NoCompletion.INSTANCE), 2);
        }
    }

    /** The start half of a restart, run 500 ms after the stop. */
    public void applyDelayedStart() {
        CoreManager.startVpn(this);
    }

    private final class ServerPagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String guid = getMainViewModel().serverGuids.get(position);
            ProfileItem profile = AppSettings.decodeServerConfig(guid);
            ((TextView) holder.itemView).setText(profile == null ? guid : profile.getRemarks() + "\n" + profile.getServer() + ":" + profile.getServerPort());
        }

        @Override
        public int getItemCount() {
            return getMainViewModel().serverGuids.size();
        }
    }
}
