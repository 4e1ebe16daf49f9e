/*
 * Runs one of several actions chosen by an integer kind, with target and payload cast to the types
 * that kind expects. Kind 0, kind 13 and any other unlisted kind run a Runnable payload and then
 * call scheduleNext on the executor target, even if the runnable throws, so an ordered queue keeps
 * advancing. Kind 1 applies a real-ping event to the servers screen. It records delays, updates
 * the rows and the progress button, and, when bootstrap telemetry is on, queues a quality sample
 * that the finish event later sends in batches. Kind 9 blocks on a future and calls the remote
 * work client when it fails.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.TextView;

import androidx.work.impl.WorkDatabase;
import androidx.work.multiprocess.RemoteWorkManagerClient;

import cloud.atris.vpn.R;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.belvetec.ang.dto.AtrisBootstrapResponse;
import com.belvetec.ang.dto.AtrisServiceNode;
import com.belvetec.ang.dto.AtrisTelemetrySample;
import com.belvetec.ang.dto.RealPingEvent;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.ui.AtrisServersActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class ActionRunnable implements Runnable {

    /**
     * Selects the branch in run; each kind fixes what target and payload must be, and a mismatch
     * fails with a ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 13 has no case of its own, so it falls to the default branch, which runs the runnable
     * and then schedules the next task.
     */
    public ActionRunnable(Runnable runnable, OrderedTaskExecutor executor) {
        this.kind = 13;
        this.payload = runnable;
        this.target = executor;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                OrderedTaskExecutor executor = (OrderedTaskExecutor) target;
                Runnable command = (Runnable) payload;
                // The finally makes scheduleNext run even when the command throws; without it a
                // failing task would stall every task queued behind it.
                try {
                    command.run();
                } finally {
                    executor.scheduleNext();
                }
                return;
            }
            case 1: {
                AtrisServersActivity activity = (AtrisServersActivity) target;
                RealPingEvent event = (RealPingEvent) payload;
                // Events that arrive after the screen is finishing or destroyed are dropped
                // entirely, so no delay is saved and no views are touched for them.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (event instanceof RealPingEvent.Result) {
                        RealPingEvent.Result result = (RealPingEvent.Result) event;
                        String resultGuid = result.getGuid();
                        // The delay is stored before any telemetry work, so it is kept whether or
                        // not telemetry is enabled or a node matches.
                        AppSettings.saveTestDelay(result.getDelayMillis(), resultGuid);
                        Context applicationContext = activity.getApplicationContext();
                        String guid = result.getGuid();
                        long delayMillis = result.getDelayMillis();
                        AtrisBootstrapResponse response = AnnouncementHandler.getCachedBootstrap();
                        // Telemetry runs only when a bootstrap response is cached and its
                        // telemetry feature flag is on.
                        if (response != null && response.getConfig().getValues().getFeatures().getTelemetry()) {
                            Iterable<AtrisServiceNode> nodes = response.getNodes();
                            int capacity = MapSizing.capacityFor(IterableSizes.sizeOrDefault(nodes));
                            // Maps normalized node name to node id in node-list order; a later
                            // node with the same normalized name replaces the earlier id, and the
                            // initial capacity is never below 16.
                            LinkedHashMap<String, String> nodeIdsByName = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                            for (AtrisServiceNode node : nodes) {
                                nodeIdsByName.put(QualityBuffer.normalizeName(node.getName()), node.getId());
                            }
                            String nodeId = null;
                            if (!nodeIdsByName.isEmpty()) {
                                ProfileItem profile = AppSettings.getProfile(guid);
                                if (profile != null) {
                                    // Only the profile remarks up to the first '(' are used,
                                    // trimmed and then normalized, so a remark like "Germany
                                    // (fast)" is looked up by the normalized form of "Germany".
                                    String name = QualityBuffer.normalizeName(
                                            StringUtils.trim(StringUtils.substringBefore(profile.getRemarks(), "(")).toString());
                                    if (!StringUtils.isBlank(name)) {
                                        nodeId = nodeIdsByName.get(name);
                                        if (nodeId == null) {
                                            // Fall back to the longest node name that prefixes the profile name or vice versa
                                            Map.Entry<String, String> best = null;
                                            int bestLength = 0;
                                            for (Map.Entry<String, String> entry : nodeIdsByName.entrySet()) {
                                                String key = entry.getKey();
                                                // Keys shorter than 3 characters are skipped, and
                                                // only a strictly longer key replaces the current
                                                // best, so on equal lengths the earlier node wins;
                                                // with keys "ger" and "germany" both prefixing the
                                                // name "germany 2", "germany" is chosen.
                                                if (key.length() >= 3
                                                        && (TextUtils2.startsWith(name, key, false) || TextUtils2.startsWith(key, name, false))) {
                                                    if (best == null || bestLength < key.length()) {
                                                        best = entry;
                                                        bestLength = key.length();
                                                    }
                                                }
                                            }
                                            nodeId = best == null ? null : best.getValue();
                                        }
                                    }
                                }
                            }
                            if (nodeId != null) {
                                // Only a positive delay counts as reachable; zero or a negative
                                // value, such as the -1 saved by the Finish branch, is reported as
                                // unreachable.
                                boolean reachable = delayMillis > 0L;
                                String operatorName;
                                // Any exception while reading the operator name leaves it empty,
                                // as does a missing telephony service, which then gives the
                                // "unknown" bucket.
                                try {
                                    Object systemService = applicationContext.getSystemService("phone");
                                    TelephonyManager telephonyManager = systemService instanceof TelephonyManager
                                            ? (TelephonyManager) systemService : null;
                                    String networkOperatorName = telephonyManager != null
                                            ? telephonyManager.getNetworkOperatorName() : null;
                                    operatorName = (networkOperatorName == null ? "" : networkOperatorName).toLowerCase(Locale.ROOT);
                                } catch (Throwable e) {
                                    operatorName = "";
                                }
                                // Map the operator name onto a known carrier bucket
                                String carrier;
                                // Buckets are tested in order and the first match wins, so a name
                                // containing both "mtn" and "mci" counts as irancell; each bucket
                                // after the first also matches an escaped alias. A blank name
                                // gives "unknown" and any other unmatched name gives "other".
                                if (StringUtils.contains(operatorName, "irancell", false)
                                        || StringUtils.contains(operatorName, "mtn", false)) {
                                    carrier = "irancell";
                                } else if (StringUtils.contains(operatorName, "rightel", false)
                                        || StringUtils.contains(operatorName, "\u0631\u0627\u06cc\u062a\u0644", false)) {
                                    carrier = "rightel";
                                } else if (StringUtils.contains(operatorName, "shatel", false)
                                        || StringUtils.contains(operatorName, "\u0634\u0627\u062a\u0644", false)) {
                                    carrier = "shatel_mobile";
                                } else if (StringUtils.contains(operatorName, "mci", false)
                                        || StringUtils.contains(operatorName, "hamrah", false)
                                        || StringUtils.contains(operatorName, "\u0647\u0645\u0631\u0627\u0647", false)) {
                                    carrier = "mci";
                                } else {
                                    carrier = StringUtils.isBlank(operatorName) ? "unknown" : "other";
                                }
                                String networkType = "unknown";
                                Object connectivityService = applicationContext.getSystemService("connectivity");
                                ConnectivityManager connectivityManager = connectivityService instanceof ConnectivityManager
                                        ? (ConnectivityManager) connectivityService : null;
                                if (connectivityManager != null) {
                                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                                    if (capabilities != null) {
                                        // Transport constants 1, 0 and 3 are Wi-Fi, cellular and
                                        // Ethernet; Wi-Fi is checked first, so a network with
                                        // several transports reports the first match in that
                                        // order, and without a manager or capabilities the type
                                        // stays "unknown".
                                        networkType = capabilities.hasTransport(1) ? "wifi"
                                                : capabilities.hasTransport(0) ? "mobile"
                                                : capabilities.hasTransport(3) ? "ethernet" : "other";
                                    }
                                }
                                // Latency is capped at 120000 ms, so a delay of 150000 is sent as
                                // 120000; unreachable samples carry no latency and the failure
                                // reason "timeout".
                                Integer latency = reachable
                                        ? Integer.valueOf((int) (delayMillis > 120000L ? 120000L : delayMillis)) : null;
                                String failure = !reachable ? "timeout" : null;
                                AtrisTelemetrySample sample = new AtrisTelemetrySample(nodeId, carrier, networkType, reachable, latency, failure);
                                ArrayList<AtrisTelemetrySample> samples = QualityBuffer.pendingSamples;
                                // The shared buffer list serves as its own lock, which the Finish
                                // branch also takes when draining it, so adding and draining never
                                // interleave.
                                synchronized (samples) {
                                    // Keep at most 40 queued samples, dropping the oldest
                                    if (samples.size() >= 40) {
                                        samples.remove(0);
                                    }
                                    samples.add(sample);
                                }
                            }
                        }
                        // Removing the GUID marks this server as answered; the button then gets
                        // the answered count and the total, for example 7 and 10 when 3 of 10
                        // GUIDs are still pending.
                        activity.pendingGuids.remove(result.getGuid());
                        TextView view = (TextView) activity.delayViews.get(result.getGuid());
                        if (view != null) {
                            activity.showDelay(view, result.getDelayMillis());
                        }
                        activity.getBinding().pingButton.setText(activity.getString(R.string.atris_servers_ping_progress,
                                Integer.valueOf(activity.pendingCount - activity.pendingGuids.size()), Integer.valueOf(activity.pendingCount)));
                    } else if (event instanceof RealPingEvent.Finish) {
                        // Servers that never reported before the finish are saved and shown with a
                        // delay of -1.
                        for (String pendingGuid : (Set<String>) activity.pendingGuids) {
                            AppSettings.saveTestDelay(-1L, pendingGuid);
                            TextView view = (TextView) activity.delayViews.get(pendingGuid);
                            if (view != null) {
                                activity.showDelay(view, -1L);
                            }
                        }
                        activity.pendingGuids.clear();
                        // Clearing the task and re-enabling the button lets another ping round
                        // start.
                        activity.pingTask = null;
                        activity.getBinding().pingButton.setEnabled(true);
                        activity.getBinding().pingButton.setText(R.string.atris_servers_ping_again);
                        ArrayList<AtrisTelemetrySample> samples = QualityBuffer.pendingSamples;
                        List batch;
                        synchronized (samples) {
                            // With nothing queued this returns early, after the finish handling
                            // above has already run.
                            if (samples.isEmpty()) {
                                return;
                            }
                            // Send up to 20 queued samples per batch
                            batch = ListSlices.take(samples, 20);
                            samples.subList(0, batch.size()).clear();
                        }
                        CoroutineUtils.launch(QualityBuffer.scope, null, null, new SuspendTask(batch, null, 6), 3);
                    } else if (!(event instanceof RealPingEvent.Progress)) {
                        Checks.noWhenBranchMatched();
                    }
                }
                return;
            }
            case 9: {
                RemoteWorkManagerClient client = (RemoteWorkManagerClient) target;
                Future future2 = (WorkFuture) payload;
                String tag = RemoteWorkManagerClient.j;
                // Blocks the calling thread until the future completes; if it failed or the wait
                // was interrupted, the client's b is called.
                try {
                    future2.get();
                } catch (ExecutionException | InterruptedException e2) {
                    client.b();
                }
                return;
            }
            default: {
                Runnable runnable3 = (Runnable) payload;
                OrderedTaskExecutor reschedule = (OrderedTaskExecutor) target;
                try {
                    runnable3.run();
                } finally {
                    reschedule.scheduleNext();
                }
                return;
            }
        }
    }
}
