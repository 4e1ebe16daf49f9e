package com.belvetec.ang.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import cloud.atris.vpn.R;
import com.belvetec.ang.dto.AppInfo;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.ActionClickListener;
import unnamed.ActivityBypassListBinding;
import unnamed.AppListAdapter;
import unnamed.AppSelection;
import unnamed.BaseActivity;
import unnamed.CoroutineUtils;
import unnamed.DispatchingSupplier;
import unnamed.ExceptionHelper;
import unnamed.IoDispatcher;
import unnamed.MultiRoleHandler;
import unnamed.SafeLazy;
import unnamed.SearchFilterListener;
import unnamed.ScreenTasks;
import unnamed.SuspendTask;

/**
 * Per-app proxy: the installed apps, each checked when it is in the stored selection; the list
 * can be filtered by name or package (the menu's search), and the selection set from a package
 * list (applyProxyAppList), such as the one the menu downloads.
 */
public class PerAppProxyActivity extends BaseActivity {
    public static int stable;

    public final SafeLazy binding = new SafeLazy(new DispatchingSupplier(19, this));
    /** The installed apps, once loaded. */
    public List<AppInfo> allApps;
    /** The list's adapter, rebuilt by each filtering. */
    public AppListAdapter adapter;
    private AppSelection selection;

    public ActivityBypassListBinding getBinding() {
        return (ActivityBypassListBinding) binding.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWrapped(getBinding().getRoot(), getString(R.string.per_app_proxy_settings));
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().layoutSwitchBypassAppsTips.setOnClickListener(new ActionClickListener(6, this));
        ScreenTasks.loadApps(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_per_app_proxy, menu);
        SearchView search = (SearchView) menu.findItem(R.id.search_view).getActionView();
        search.setOnQueryTextListener(new SearchFilterListener(new MultiRoleHandler(3, this)));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.download_proxy_list) {
            downloadProxyAppList();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Downloads the proxy app list in the background; it becomes the selection (SuspendTask 13, 12). */
    public void downloadProxyAppList() {
        showLoading();
        CoroutineUtils.launch(ExceptionHelper.scopeOf(this), IoDispatcher.instance, null, new SuspendTask(this, null, 13), 2);
    }

    /** The stored selection of packages. */
    public AppSelection getSelection() {
        if (selection == null) {
            selection = AppSelection.load();
        }
        return selection;
    }

    /** The installed apps are loaded: shows them all. */
    public void onAppsLoaded(List<AppInfo> apps) {
        allApps = apps;
        new MultiRoleHandler(3, this).applyFilter(null);
    }

    /**
     * Applies a package list (one package name a line): with replace, the selection becomes the
     * listed packages, otherwise they are added to it. The list is shown again.
     */
    public void applyProxyAppList(String content, boolean replace) {
        Set<String> listed = new LinkedHashSet<>();
        for (String line : content.split("\\r?\\n")) {
            if (!line.trim().isEmpty()) {
                listed.add(line.trim());
            }
        }
        AppSelection current = getSelection();
        if (replace) {
            current.packages.clear();
        }
        current.packages.addAll(listed);
        current.save();
        new MultiRoleHandler(3, this).applyFilter(null);
    }
}
