/*
 * Runs the servers screen. loadServers builds one card per stored server of the "atris-account"
 * list and records each card's ping label in delayViews, keyed by server id. startPingTest takes
 * those keys, marks every label as testing and hands them to a PingBatchWorker held in pingTask.
 * While pingTask is set, no second batch can start, and onDestroy cancels its job. bindPingLabel
 * turns a delay in milliseconds into the label's text and colours, both for stored results and for
 * new ones through showDelay.
 */
package com.belvetec.ang.ui;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cloud.atris.vpn.R;

import com.google.android.material.card.MaterialCardView;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.ServerAffiliationInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import unnamed.AppPreferences;
import unnamed.AtrisScreen;
import unnamed.BackupState;
import unnamed.BaseActivity;
import unnamed.CollectionsOverflow;
import unnamed.CoroutineUtils;
import unnamed.DispatchingSupplier;
import unnamed.ExceptionHelper;
import unnamed.ListUtils;
import unnamed.PingBatchWorker;
import unnamed.PingCallback;
import unnamed.PingStyle;
import unnamed.PollRunnable;
import unnamed.SafeLazy;
import unnamed.ScreenId;
import unnamed.ServerItemClickListener;
import unnamed.ServersActionListener;
import unnamed.ServersBinding;
import unnamed.ServersReloadTask;
import unnamed.StringEquality;
import unnamed.StringUtils;
import unnamed.TypefaceCompatBase;
import unnamed.ViewAnimUtils;

public final class AtrisServersActivity extends BaseActivity implements AtrisScreen {

    /**
     * Lazily built binding; getBinding casts it to ServersBinding.
     */
    public final SafeLazy binding = new SafeLazy(new DispatchingSupplier(8, this));
    /**
     * The running ping batch. startPingTest returns early while it is non-null, and onDestroy
     * cancels and clears it.
     */
    public PingBatchWorker pingTask;
    /**
     * Server ids in the current ping batch, in list order; it is replaced at the start of each
     * test.
     */
    public Set pendingGuids = new LinkedHashSet();
    /**
     * Maps server id to its ping label in list order. loadServers rebuilds it, and its keys are
     * the exact set startPingTest pings.
     */
    public final LinkedHashMap delayViews = new LinkedHashMap();
    /**
     * Size of the current batch, shown as the total in the ping button's progress text.
     */
    public int pendingCount;

    public final ServersBinding getBinding() {
        return (ServersBinding) this.binding.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().rootLayout);
        ViewAnimUtils.applyWindowInsets(getBinding().contentLayout);
        // Run before the listeners are set, so delayViews is already filled when the ping button
        // can be used.
        loadServers();
        getBinding().reloadButton.setOnClickListener(new ServersActionListener(this, 0));
        getBinding().pingButton.setOnClickListener(new ServersActionListener(this, 1));
        ViewAnimUtils.updateBottomNav(this, getBinding().rootLayout, ScreenId.SERVERS);
        ViewAnimUtils.addPressFeedback(getBinding().reloadButton, 0f, null, 6);
        ViewAnimUtils.addPressFeedback(getBinding().pingButton, 0f, null, 6);
        ViewAnimUtils.animateChildrenIn(getBinding().contentLayout);
        // Posted to the ping button's queue, so it runs on the main thread 450 ms after creation.
        getBinding().pingButton.postDelayed(new PollRunnable(4, this), 450L);
    }

    @Override
    public final void onDestroy() {
        PingBatchWorker old = this.pingTask;

        // Stops the in-flight ping job together with the screen.
        if (old != null) old.job.cancel(null);

        this.pingTask = null;
        super.onDestroy();
    }

    public final void loadServers() {
        final String selectedId = AppPreferences.getSelectedServerId();
        // Ids whose profile item is missing are skipped, so the numbering and the count cover
        // loaded servers only. For example, with ids a, b and c where b is missing, the cards are
        // #1 a and #2 c and the count shows 2.
        final List ids = AppPreferences.getServerIds("atris-account");
        final Iterable iterable = ids;
        final Collection collection = new ArrayList();
        for (final Object next : (Iterable) iterable) {
            String serverId = (String) next;
            ProfileItem profileItem = AppPreferences.getProfileItem(serverId);
            if (profileItem != null) {
                collection.add(new BackupState(serverId, profileItem));
            }
        }
        final List servers = (List) collection;
        getBinding().countView.setText(servers.isEmpty() ? getString(R.string.atris_servers_empty) : getString(R.string.atris_servers_count, servers.size()));
        // The old cards and labels are cleared first, so a reload neither duplicates rows nor
        // keeps stale labels in delayViews.
        getBinding().serverList.removeAllViews();
        this.delayViews.clear();
        Iterable iterable2 = servers;
        int n = 0;
        for (final Object next2 : (Iterable) iterable2) {
            // Guards against the int counter wrapping past Integer.MAX_VALUE.
            if (n < 0) {
                CollectionsOverflow.throwCountOverflow();
            }
            BackupState backupState = (BackupState) next2;
            String serverId2 = (String) backupState.first;
            ProfileItem item = (ProfileItem) backupState.second;
            // One-based position shown on the badge.
            int number = n + 1;
            int cornerRadius = dpToPx(22);

            MaterialCardView cardView = new MaterialCardView(this, null);
            cardView.setRadius(cornerRadius);
            cardView.setCardElevation(0.0f);
            // The selected server gets a 2 dp primary stroke and a soft primary fill; the others
            // get a 1 dp line stroke on the surface colour.
            cardView.setStrokeWidth(dpToPx(StringEquality.isEqual(serverId2, selectedId) ? 2 : 1));
            cardView.setStrokeColor(getColor(StringEquality.isEqual(serverId2, selectedId) ? R.color.atris_primary : R.color.atris_line));
            cardView.setCardBackgroundColor(getColor(StringEquality.isEqual(serverId2, selectedId) ? R.color.atris_primary_soft : R.color.atris_surface));

            cardView.setClickable(true);
            cardView.setFocusable(true);


            // Full width (-1) and wrap-content height (-2), with a 10 dp gap under each card.
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(-1, -2);
            cardParams.bottomMargin = dpToPx(10);
            cardView.setLayoutParams(cardParams);


            LinearLayout rowLayout = new LinearLayout(this);
            // Horizontal (0) with vertically centred children (16).
            rowLayout.setOrientation(0);
            rowLayout.setGravity(16);
            // Left to right, so the order below mirrors the row by hand in RTL.
            rowLayout.setLayoutDirection(0);
            rowLayout.setPadding(dpToPx(15), dpToPx(15), dpToPx(15), dpToPx(15));

            TextView numberBadge = new TextView(this);
            numberBadge.setText(getString(R.string.atris_server_number, number));
            // Centred text (17) in a 42 dp square badge.
            numberBadge.setGravity(17);
            numberBadge.setTextSize(16.0f);
            numberBadge.setTypeface(numberBadge.getTypeface(), Typeface.BOLD);
            numberBadge.setTextColor(getColor(StringEquality.isEqual(serverId2, selectedId) ? R.color.atris_success : R.color.atris_primary));
            numberBadge.setBackground(getDrawable(R.drawable.bg_atris_nav_selected));
            numberBadge.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.atris_primary_soft)));
            numberBadge.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(42), dpToPx(42)));


            LinearLayout textColumn = new LinearLayout(this);
            // Vertical column; zero width with weight 1 lets it fill the space between the badge
            // and the ping label.
            textColumn.setOrientation(1);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            textParams.setMarginStart(dpToPx(10));
            textParams.setMarginEnd(dpToPx(10));
            textColumn.setLayoutParams(textParams);

            TextView remarkText = new TextView(this);
            String remarks = item.getRemarks();
            // A blank remark falls back to a default server name.
            if (StringUtils.isBlank(remarks)) {
                remarks = getString(R.string.atris_server_default);
            }
            remarkText.setText(remarks);
            remarkText.setTextSize(14.5f);
            remarkText.setTypeface(remarkText.getTypeface(), Typeface.BOLD);
            remarkText.setTextColor(getColor(R.color.atris_ink));

            textColumn.addView(remarkText);


            TextView pingText = new TextView(this);
            pingText.setGravity(17);
            pingText.setTextSize(12.0f);
            pingText.setTypeface(pingText.getTypeface(), Typeface.BOLD);
            // A minimum width of 66 dp keeps labels aligned across rows; the height is fixed at 34
            // dp.
            pingText.setMinWidth(dpToPx(66));
            pingText.setPadding(dpToPx(10), 0, dpToPx(10), 0);
            pingText.setLayoutParams(new LinearLayout.LayoutParams(-2, dpToPx(34)));
            pingText.setBackground(getDrawable(R.drawable.bg_atris_pill_surface));

            ServerAffiliationInfo affiliationInfo = AppPreferences.getAffiliationInfo(serverId2);
            // With no stored affiliation info, the delay is 0, so the label shows "—".
            bindPingLabel(pingText, affiliationInfo != null ? affiliationInfo.getTestDelayMillis() : 0L);

            this.delayViews.put(serverId2, pingText);

            // A value of 1 means RTL: with the row forced to left-to-right, adding the views in
            // reverse makes the badge appear on the right.
            if (getResources().getConfiguration().getLayoutDirection() == 1) {
                // RTL: Order is Ping | Text | Number
                rowLayout.addView(pingText);
                rowLayout.addView(textColumn);
                rowLayout.addView(numberBadge);
            } else {
                // LTR: Order is Number | Text | Ping
                rowLayout.addView(numberBadge);
                rowLayout.addView(textColumn);
                rowLayout.addView(pingText);
            }

            cardView.addView(rowLayout);


            ViewAnimUtils.addPressFeedback(cardView, 0f, null, 6);
            cardView.setOnClickListener(new ServerItemClickListener(serverId2, this, item, 0));
            getBinding().serverList.addView(cardView);
            // Carries the one-based number forward as the next zero-based index.
            n = number;
        }
    }

    /** Reloads the subscription's servers off the main thread, then rebuilds the list. */
    public final void reloadServers() {
        // Disabled so repeated taps cannot launch overlapping reloads.
        getBinding().reloadButton.setEnabled(false);
        CoroutineUtils.launch(ExceptionHelper.scopeOf(this), null, null, new ServersReloadTask(this), 3);
    }

    public final void showDelay(TextView view, long delayMillis) {
        bindPingLabel(view, delayMillis);
    }

    public final void startPingTest() {
        // Only one batch runs at a time.
        if (this.pingTask != null) {
            return;
        }

        List keyList = ListUtils.toList(this.delayViews.keySet());

        // With no servers, a toast is shown and no worker or progress state is created.
        if (keyList.isEmpty()) {
            String emptyMsg = getString(R.string.atris_servers_ping_empty);
            TypefaceCompatBase.showInfoToastText(this, emptyMsg);
            return;
        }
        this.pendingGuids = new LinkedHashSet(keyList);
        this.pendingCount = keyList.size();

        Iterable pingViews = this.delayViews.values();
        // Every label switches to the testing text and primary colours before any result arrives.
        for (TextView delayView : (Iterable<TextView>) pingViews) {
            delayView.setText(R.string.atris_servers_ping_testing);
            delayView.setTextColor(getColor(R.color.atris_primary));
            delayView.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.atris_primary_soft)));
        }
        getBinding().pingButton.setEnabled(false);
        // The progress text starts at 0 of pendingCount.
        getBinding().pingButton.setText(getString(R.string.atris_servers_ping_progress, 0, this.pendingCount));

        PingBatchWorker worker = new PingBatchWorker(
                Objects.requireNonNull(getApplicationContext()),
                keyList,
                new PingCallback(2, this));
        // Stored after pingAll is called; from then on pingTask blocks new tests.
        worker.pingAll();
        this.pingTask = worker;
    }

    public final void bindPingLabel(TextView view, long delayMillis) {
        PingStyle pingStyle;
        // Bands: -1 or below is failed (red), 0 is untested ("—"), 1–180 is green, 181–350 is gold
        // and anything higher is red. For example, 200 ms shows gold.
        if (delayMillis <= -1) {
            pingStyle = new PingStyle(getString(R.string.atris_servers_ping_failed), Integer.valueOf(R.color.atris_danger), Integer.valueOf(R.color.atris_danger_soft));
        } else if (delayMillis == 0) {
            pingStyle = new PingStyle("—", Integer.valueOf(R.color.atris_muted), Integer.valueOf(R.color.atris_surface_soft));
        } else if (delayMillis <= 180) {
            pingStyle = new PingStyle(getString(R.string.atris_servers_ping_value, delayMillis), Integer.valueOf(R.color.atris_success), Integer.valueOf(R.color.atris_success_soft));
        } else if (delayMillis <= 350) {
            pingStyle = new PingStyle(getString(R.string.atris_servers_ping_value, delayMillis), Integer.valueOf(R.color.atris_gold), Integer.valueOf(R.color.atris_gold_soft));
        } else {
            pingStyle = new PingStyle(getString(R.string.atris_servers_ping_value, delayMillis), Integer.valueOf(R.color.atris_danger), Integer.valueOf(R.color.atris_danger_soft));
        }
        String text = (String) pingStyle.text;
        int colorRes = ((Number) pingStyle.textColor).intValue();
        int bgRes = ((Number) pingStyle.backgroundColor).intValue();

        view.setText(text);
        view.setTextColor(getColor(colorRes));
        view.setBackgroundTintList(ColorStateList.valueOf(getColor(bgRes)));
    }

    public final int dpToPx(int dp) {
        // Scales by screen density and truncates toward zero; for example, 22 dp at density 2.75
        // gives 60.5, which becomes 60 px.
        return (int) (getResources().getDisplayMetrics().density * dp);
    }

    public static final int DEFAULT_MODE = 0;
    public static final int stable = 0;
}
