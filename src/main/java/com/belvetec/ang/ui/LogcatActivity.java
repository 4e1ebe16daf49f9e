package com.belvetec.ang.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Pair;
import unnamed.ActivityLogcatBinding;
import unnamed.BackupState;
import unnamed.BaseActivity;
import unnamed.CoroutineUtils;
import unnamed.DispatchingSupplier;
import unnamed.ExceptionHelper;
import unnamed.LogcatModel;
import unnamed.MainDispatcherHolder;
import unnamed.ResultDispatcher;
import unnamed.SafeLazy;
import unnamed.ScreenTasks;
import unnamed.SuspendTask;

/**
 * The app's log: the logcat lines of the app's tags, newest first, filtered by a search text;
 * swipe down to read them again. The shown lines can be shared as a file.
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
        setContentView(getBinding().getRoot());
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter(linesAdapter);
        getBinding().refreshLayout.setOnRefreshListener(new ResultDispatcher(16, this));
        updateLogs();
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
