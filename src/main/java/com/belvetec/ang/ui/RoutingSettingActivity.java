/*
 * Builds the routing ruleset screen in code: a presets button above a RecyclerView whose rows come
 * from the rulesets list. refreshList fills that list from AppSettings.decodeRoutingRulesets and
 * redraws it. Each row shows the ruleset's "remarks" entry and, when clicked, hands its position
 * and remarks to rowActions.launchEditor. onResume asks rowActions to refresh the screen. The
 * import menu item opens a text dialog whose text goes to MultiActionClickListener kind 4 when OK
 * is pressed.
 */
package com.belvetec.ang.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cloud.atris.vpn.R;

import unnamed.ActionClickListener;
import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.MultiActionClickListener;
import unnamed.MultiRoleHandler;
import unnamed.RoutingRulesets;
import unnamed.SafeLazy;

/**
 * The routing rulesets: listed in order; a row opens its editor. A preset (chosen from the presets
 * button) or an import from text (the menu's dialog) replaces them.
 */
public class RoutingSettingActivity extends BaseActivity {
    public static final int REQUEST_CODE = 0;

    /** The preset names, in the order RoutingPresetClickListener applies them. */
    public final SafeLazy presetItems = new SafeLazy(() -> RoutingRulesets.presetNames());
    /**
     * Holds the decoded rulesets as plain Objects, and the adapter reads it directly, so change it
     * only together with a notify call, as refreshList does.
     */
    public final List<Object> rulesets = new ArrayList<>();
    private final RulesetsAdapter rulesetsAdapter = new RulesetsAdapter();
    /**
     * One handler, kind 17, serves both the row clicks and the refresh on resume.
     */
    private final MultiRoleHandler rowActions = new MultiRoleHandler(17, this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(rulesetsAdapter);
        Button presets = new Button(this);
        presets.setText(R.string.routing_presets);
        presets.setOnClickListener(new ActionClickListener(7, this));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(presets);
        root.addView(list);
        setContentViewWrapped(root, getString(R.string.title_routing_setting));
    }

    /** On show, and back from a ruleset's editor, which may have changed or deleted it: the rows are read again. */
    @Override
    public void onResume() {
        super.onResume();
        rowActions.refreshScreen();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_routing_setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.import_rules_text) {
            EditText input = new EditText(this);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.menu_item_import_rules_text)
                    .setView(input)
                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                            new MultiActionClickListener(4, this, input.getText().toString()).onClick(dialog, which))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Reads the stored rulesets again and shows them. */
    public void refreshList() {
        // Clearing first keeps a second read from appending the same rulesets twice, and the
        // notify comes after both steps so the list is never shown half-filled.
        rulesets.clear();
        rulesets.addAll(AppSettings.decodeRoutingRulesets());
        rulesetsAdapter.notifyDataSetChanged();
    }

    /** The same as refreshList. */
    public void refresh() {
        refreshList();
    }

    static String remarksOf(Object ruleset) {
        // Anything that is not a Map, or a Map without a remarks value, gives an empty string; a
        // non-string value is turned into text, so {remarks=5} shows "5".
        Object remarks = ruleset instanceof Map ? ((Map<?, ?>) ruleset).get("remarks") : null;
        return remarks == null ? "" : remarks.toString();
    }

    private final class RulesetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String remarks = remarksOf(rulesets.get(position));
            ((TextView) holder.itemView).setText(remarks);
            // The position is read at click time rather than at bind time, because rows can shift
            // after binding; it is -1 (RecyclerView.NO_POSITION) if the row has left the adapter.
            holder.itemView.setOnClickListener(v -> rowActions.launchEditor(holder.getBindingAdapterPosition(), remarks));
        }

        @Override
        public int getItemCount() {
            return rulesets.size();
        }
    }
}
