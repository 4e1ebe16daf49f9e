/*
 * Lets the user tick apps by package name and returns the choice as the activity result. The
 * preselected list seeds a LinkedHashSet that the adapter receives and the menu handlers edit, so
 * row clicks, select-all, invert and the final result all work on that one set. The loading state
 * is shown first, then a coroutine loads the installed apps. The search field gets a query-text
 * listener. finish always reports RESULT_OK with the set's contents.
 */
package com.belvetec.ang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import cloud.atris.vpn.R;

import com.belvetec.ang.dto.AppInfo;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import unnamed.AppPickerAdapter;
import unnamed.AppPickerBinding;
import unnamed.AppPickerLazyValue;
import unnamed.BaseActivity;
import unnamed.CoroutineUtils;
import unnamed.ExceptionHelper;
import unnamed.ListConstants;
import unnamed.ListUtils;
import unnamed.LoadInstalledAppsTask;
import unnamed.QueryTextListener;
import unnamed.SafeLazy;

public final class AppPickerActivity extends BaseActivity {
    /** Read by the lazy values before the class is used; it holds nothing. */
    public static final int initMarker = 0;
    public final SafeLazy binding;
    /**
     * Holds each package at most once and keeps the order of first insertion, which becomes the
     * order of the returned list.
     */
    public final LinkedHashSet selectedPackages;
    public final SafeLazy preselectedPackages;
    public List allApps;
    public final AppPickerAdapter adapter;

    public AppPickerActivity() {
        binding = new SafeLazy(new AppPickerLazyValue(this, 0));
        preselectedPackages = new SafeLazy(new AppPickerLazyValue(this, 1));
        selectedPackages = new LinkedHashSet();
        allApps = ListConstants.EMPTY;
        // The adapter receives the same set instance that onOptionsItemSelected and finish use.
        adapter = new AppPickerAdapter(selectedPackages);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView rootView = ((AppPickerBinding) binding.getValue()).rootView;
        String stringExtra = getIntent().getStringExtra("picker_title");
        // Without a "picker_title" extra, the per-app proxy settings string is used as the title.
        if (stringExtra == null) {
            stringExtra = getString(R.string.per_app_proxy_settings);
            stringExtra.getClass();
        }
        setContentViewWrapped(rootView, stringExtra);
        // Preselected packages go into the set before the adapter is attached, so the first bind
        // already shows them ticked; duplicates in the list collapse to one entry.
        Object selectedPackagesList = preselectedPackages.getValue();
        selectedPackages.addAll((List) selectedPackagesList);
        ((AppPickerBinding) binding.getValue()).appList.setAdapter(adapter);
        addDividerDecoration(this, ((AppPickerBinding) binding.getValue()).appList, this);
        // The loading state is shown before the launch below, so it is visible before the load
        // task starts.
        showLoading();
        CoroutineUtils.launch(
                ExceptionHelper.scopeOf(this),
                null,
                null,
                new LoadInstalledAppsTask(this, null, 1),
                3
        );
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        menu.getClass();
        getMenuInflater().inflate(R.menu.menu_app_picker, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.search_view);
        // If the menu resource lacks the search item, no listener is set and the menu still shows.
        if (searchMenuItem != null) {
            View searchViewRaw = searchMenuItem.getActionView();
            // getClass() on a null action view throws NullPointerException here rather than
            // failing later at the cast.
            searchViewRaw.getClass();

            SearchView searchView = (SearchView) searchViewRaw;
            QueryTextListener listener = new QueryTextListener(8, this);
            searchView.setOnQueryTextListener(listener);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getClass();
        int selectAllId  = R.id.select_all;
        int invertSelId  = R.id.invert_selection;
        int itemId       = item.getItemId();
        AppPickerAdapter appAdapter = AppPickerActivity.this.adapter;
        LinkedHashSet linkedHashSet = AppPickerActivity.this.selectedPackages;

        // Select-all adds every package in the adapter's current items, and the set ignores ones
        // already present. Example: items A, B, C with {B} selected gives {B, A, C}.
        if (itemId == selectAllId) {
            Iterator iterator = ((List)appAdapter.items).iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                String packageName = ((AppInfo)next).getPackageName();
                linkedHashSet.add(packageName);
            }
            appAdapter.notifyItemsChanged();
            return true;
        }
        else if (itemId == invertSelId) {
            Iterator iterator2 = ((List)appAdapter.items).iterator();
            while (iterator2.hasNext()) {
                Object next2 = iterator2.next();
                String packageName2 = ((AppInfo)next2).getPackageName();
                if (linkedHashSet.contains(packageName2)) {
                    ((AbstractCollection)linkedHashSet).remove(packageName2);
                }
                else {
                    String packageName3 = ((AppInfo)next2).getPackageName();
                    linkedHashSet.add(packageName3);
                }
            }
            appAdapter.notifyItemsChanged();
            return true;
        }
        else {
            // Any other item, such as the up button, is left to the base class.
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void finish() {
        // The result is set in finish, so the selection is returned with RESULT_OK on any path
        // that finishes the activity, not only on a confirm action.
        Intent resultIntent = new Intent();
        AbstractCollection<String> packages = (AbstractCollection<String>) this.selectedPackages;
        // Copied into an ArrayList because putStringArrayListExtra accepts only that type.
        ArrayList arrayList = new ArrayList(ListUtils.toList(packages));
        resultIntent.putStringArrayListExtra("selected_packages", arrayList);

        setResult(RESULT_OK, resultIntent);
        super.finish();
    }
}
