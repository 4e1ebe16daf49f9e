package com.belvetec.ang.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvetec.ang.dto.AppInfo;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.ActionClickListener;
import unnamed.ActivityBypassListBinding;
import unnamed.AppListAdapter;
import unnamed.AppSelection;
import unnamed.BaseActivity;
import unnamed.DispatchingSupplier;
import unnamed.MultiRoleHandler;
import unnamed.SafeLazy;
import unnamed.ScreenTasks;

/**
 * Per-app proxy: the installed apps, each checked when it is in the stored selection; the list
 * can be filtered by name or package, and the selection set from a package list (applyProxyAppList).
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
        setContentView(getBinding().getRoot());
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().layoutSwitchBypassAppsTips.setOnClickListener(new ActionClickListener(6, this));
        ScreenTasks.loadApps(this);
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
