package com.belvetec.ang.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cloud.atris.vpn.R;
import kotlin.Pair;
import unnamed.ActivityLogcatBinding;
import unnamed.BackupState;
import unnamed.BaseActivity;
import unnamed.CoroutineUtils;
import unnamed.DispatchingSupplier;
import unnamed.ExceptionHelper;
import unnamed.LogcatModel;
import unnamed.MainDispatcherHolder;
import unnamed.MultiRoleHandler;
import unnamed.ResultDispatcher;
import unnamed.SafeLazy;
import unnamed.SearchFilterListener;
import unnamed.ScreenTasks;
import unnamed.SuspendTask;

/**
 * The app's log: the logcat lines of the app's tags, newest first, filtered by a search text;
 * swipe down to read them again. The menu searches the lines, shares the shown lines as a file
 * and clears the log.
 */
public class LogcatActivity extends BaseActivity {
    public static int stable;

    public final SafeLazy binding = new SafeLazy(new DispatchingSupplier(16, this));
    private final LogcatModel model = new LogcatModel();
    private final LinesAdapter linesAdapter = new LinesAdapter();

    public ActivityLogcatBinding getBinding() {
        return (ActivityLogcatBinding) binding.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWrapped(getBinding().getRoot(), getString(R.string.title_logcat));
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter(linesAdapter);
        getBinding().refreshLayout.setOnRefreshListener(new ResultDispatcher(16, this));
        updateLogs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_logcat, menu);
        SearchView search = (SearchView) menu.findItem(R.id.search_view).getActionView();
        search.setOnQueryTextListener(new SearchFilterListener(new MultiRoleHandler(1, this)));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share_logcat) {
            shareLogs();
            return true;
        }
        if (item.getItemId() == R.id.clear_logcat) {
            clearLogs();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The lines and the filter. */
    public LogcatModel logState() {
        return model;
    }

    public LogcatModel getModel() {
        return model;
    }

    public LogcatModel getLogAdapter() {
        return model;
    }

    /** Shows the lines the filter now lets through. */
    public void onLogsFiltered() {
        linesAdapter.notifyDataSetChanged();
    }

    /** Reads the log lines again (in the background), then shows them. */
    public void updateLogs() {
        getBinding().refreshLayout.setRefreshing(true);
        ScreenTasks.readLogs(this);
    }

    public void shareLogs() {
        ScreenTasks.shareLogs(this);
    }

    /** Clears the device log and the lines (in the background), then shows the empty list. */
    public void clearLogs() {
        ScreenTasks.clearLogs(this);
    }

    /** The lines were read (1) or cleared (0): shows them. */
    public void uiRefresh(int what) {
        linesAdapter.notifyDataSetChanged();
        getBinding().refreshLayout.setRefreshing(false);
    }

    /** Sharing failed: tells the user why. */
    public void uiRefresh(Exception error) {
        CoroutineUtils.launch(ExceptionHelper.scopeOf(this), MainDispatcherHolder.dispatcher, null, new SuspendTask(this, error, null, 9), 2);
    }

    /** The log file is ready: offers it to share. */
    public void uiRefresh(BackupState prepared) {
        Pair<Object, Object> share = new Pair<>(prepared.first, prepared.second);
        CoroutineUtils.launch(ExceptionHelper.scopeOf(this), MainDispatcherHolder.dispatcher, null, new SuspendTask(this, share, null, 8), 2);
    }

    private final class LinesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(model.shownLines.get(position));
        }

        @Override
        public int getItemCount() {
            return model.shownLines.size();
        }
    }
}
