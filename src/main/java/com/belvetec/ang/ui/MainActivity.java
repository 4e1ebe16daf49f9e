package com.belvetec.ang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cloud.atris.vpn.R;

import com.belvetec.ang.dto.entities.ProfileItem;

import unnamed.ActivityMainBinding;
import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.ConfigResultTask;
import unnamed.CoreManager;
import unnamed.CoroutineUtils;
import unnamed.DispatchingSupplier;
import unnamed.ExceptionHelper;
import unnamed.MultiRoleHandler;
import unnamed.ServerListViewModel;
import unnamed.NoCompletion;
import unnamed.SafeLazy;
import unnamed.ScreenTasks;
import unnamed.SearchFilterListener;

/**
 * The classic main screen: the servers of the account's subscription, one page each, and the
 * connection, which is restarted to take a changed setting or an updated server list. The drawer
 * opens the other classic screens, the button adds a server, and the menu searches the servers and
 * updates the subscriptions.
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
        setSupportActionBar(getBinding().toolbar);
        getBinding().viewPager.setAdapter(pagesAdapter);
        getBinding().navView.setNavigationItemSelectedListener(this::openScreen);
        getBinding().fab.setOnClickListener(v -> startActivity(new Intent(this, ServerActivity.class)));
        getMainViewModel().serverList.observe(this, guids -> refreshServers(false));
        getMainViewModel().reloadServerList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchView search = (SearchView) menu.findItem(R.id.search_view).getActionView();
        search.setOnQueryTextListener(new SearchFilterListener(new MultiRoleHandler(2, this)));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sub_update) {
            updateSubscriptions();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** A drawer item: starts its screen and closes the drawer. */
    private boolean openScreen(MenuItem item) {
        int id = item.getItemId();
        Class<?> screen = id == R.id.sub_setting ? SubSettingActivity.class
                : id == R.id.routing_setting ? RoutingSettingActivity.class
                : id == R.id.user_asset_setting ? UserAssetActivity.class
                : id == R.id.per_app_proxy_settings ? PerAppProxyActivity.class
                : id == R.id.proxy_chain_setting ? ServerProxyChainActivity.class
                : id == R.id.backup_restore ? BackupActivity.class
                : id == R.id.logcat ? LogcatActivity.class
                : id == R.id.check_for_update ? CheckUpdateActivity.class
                : AboutActivity.class;
        startActivity(new Intent(this, screen));
        getBinding().drawerLayout.closeDrawer(GravityCompat.START);
        return true;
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
        ScreenTasks.updateSubscriptions(this, 10);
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
