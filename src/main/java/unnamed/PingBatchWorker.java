/*
 * Measures a latency figure for each profile guid in a list, concurrently. start launches one
 * coroutine per guid, plus a final coroutine that receives all of their jobs, on a scope backed by
 * one fixed thread pool. pingProfile first tries a direct server:port probe and then a test that
 * uses a generated core config. Each blocking step runs on a second pool through runWithTimeout,
 * which turns a timeout or a failure into −1. release shuts down both pools.
 */
package unnamed;

import android.content.Context;

import com.belvetec.ang.dto.AtrisRemoteNetwork;
import com.belvetec.ang.dto.ConfigResult;
import com.belvetec.ang.dto.CoreConfigContext;
import com.belvetec.ang.dto.V2rayConfig;
import com.belvetec.ang.dto.entities.ProfileItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import kotlinx.coroutines.CoroutineName;

import kotlinx.coroutines.CoroutineScope;

public final class PingBatchWorker {
    public final Context context;
    public final List configs;
    public final ConfigCallback callback;
    public final JobBase job;
    public final CoroutineScope scope;
    public final ExecutorDispatcher dispatcher;
    public final ExecutorService executor;
    public final AtomicInteger submittedCount;
    public final AtomicInteger completedCount;
    public final int timeoutMs;
    public final long maxTimeoutMs;
    
    public PingBatchWorker(Context context, List configs, ConfigCallback callback) {
        configs.getClass();
        this.context = context;
        this.configs = configs;
        this.callback = callback;
        this.job = JobFactory.createJob();
        AnnouncementHandler handler = AnnouncementHandler.instance;
        AtrisRemoteNetwork network = AnnouncementHandler.getSettings().getNetwork();
        
        // Settings are clamped to fixed ranges. For example, a timeout setting of 300 gives
        // timeoutMs 500 and maxTimeoutMs 1000, and a setting of 20000 gives 5000 and 15000. A
        // concurrency of 0 becomes 1.
        int concurrency = DatabaseHelper.clamp(network.getPingConcurrency(), 1, 12);
        this.timeoutMs = DatabaseHelper.clamp(network.getPingTimeoutMs(), 500, 5000);
        this.maxTimeoutMs = DatabaseHelper.clamp(network.getPingTimeoutMs(), 1000, 15000);
        ExecutorService pool = Executors.newFixedThreadPool(concurrency);
        pool.getClass();
        this.dispatcher = new ExecutorDispatcher(pool);
        // A second pool of the same size runs the blocking probes, which keeps them off the
        // threads that back the coroutine dispatcher.
        ExecutorService pool2 = Executors.newFixedThreadPool(concurrency);
        pool2.getClass();
        this.executor = pool2;
        this.scope = CoroutineLauncher.createScope(CoroutineScopeProvider.createScope(this.job, this.dispatcher)
                .plus(new CoroutineName("RealPingBatchWorker")));
        this.submittedCount = new AtomicInteger(0);
        this.completedCount = new AtomicInteger(0);
    }
    
    /**
     * Each shutdown has its own try block, so a failure closing the executor does not stop the
     * dispatcher from being closed.
     */
    public static final void release(PingBatchWorker worker) {
        try {
            worker.executor.shutdownNow();
        } catch (Throwable ignored) {
        }
        
        try {
            worker.dispatcher.close();
        } catch (Throwable ignored) {
        }
    }
    
    public static final long pingProfile(PingBatchWorker worker, String guid) {
        ProfileItem profile = AppSettings.findProfile(guid);
        // −1 means no measurement. It is returned for an unknown guid and whenever neither test
        // yields a positive time.
        long result = -1L;
        if (profile != null) {
            if (TypefaceCompatBase.isNotBlank(profile.getServer())) {
                String serverPort = profile.getServerPort();
                // The direct probe runs only when the server is not blank, the port is non-empty,
                // and the type is not HYSTERIA2. Otherwise the config test runs.
                if ((serverPort != null ? TextUtils2.nullIfEmpty(serverPort) : null) != null
                        && profile.getConfigType() != ConfigType.HYSTERIA2) {
                    String server = profile.getServer();
                    String host = server == null ? "" : server;
                    String port = profile.getServerPort();
                    // A port of 1–5 digits after trimming is parsed, so " 443 " gives 443.
                    // Anything else, such as "abc", gives −1.
                    int parsed = port != null && port.trim().matches("\\d{1,5}") ? Integer.parseInt(port.trim()) : -1;
                    // Direct probe of the server's port, with a small grace period over the configured timeout
                    long elapsed = worker.runWithTimeout(worker.timeoutMs + 350L, new HostPortTask(parsed, 1, host, worker));
                    if (elapsed > 0L) {
                        return elapsed;
                    }
                    // After a failed probe, only composite types go on to the config test. All
                    // other types stop here with −1.
                    if (!TypefaceCompatBase.isCompositeType(profile.getConfigType())) {
                        return result;
                    }
                }
            }
            
            Context context = worker.context;
            ConfigResult v2rayConfig;
            try {
                CoreConfigContext coreContext = CoreConfigBuilder.build(context, guid);
                if (coreContext == null) {
                    // Every path through this block ends with a ConfigResult. A missing context, a
                    // custom config and a built, validated config are each wrapped in one, and a
                    // null JSON encoding becomes an empty string.
                    v2rayConfig = new ConfigResult(false, guid, null, "Failed to build config context", 4, null);
                } else if (coreContext.isCustom()) {
                    v2rayConfig = ConfigBuilder.buildCustom(coreContext);
                } else {
                    V2rayConfig config = ConfigBuilder.buildConfig(coreContext);
                    ConfigBuilder.validateConfig(config);
                    String json = JsonCodec.encode(config);
                    v2rayConfig = new ConfigResult(true, coreContext.getGuid(), json == null ? "" : json, null, 8, null);
                }
            } catch (Exception e) {
                AppContainer.logger.log(6, "com.example.vpn", "Failed to get V2ray config for speedtest", e);
                // A failure is logged and turned into a failed result. Its message falls back to
                // the exception's simple class name when getMessage is null.
                String message = e.getMessage();
                v2rayConfig = new ConfigResult(false, guid, null,
                        "Failed to get V2ray config for speedtest: "
                                .concat(message == null ? e.getClass().getSimpleName() : message), 4, null);
            }
            
            // Only a successful config result is tested, bounded by maxTimeoutMs. A non-positive
            // time leaves the result at −1.
            if (v2rayConfig.getStatus()) {
                long elapsed = worker.runWithTimeout(worker.maxTimeoutMs, new ConfigPingTask(20, v2rayConfig));
                if (elapsed > 0L) {
                    result = elapsed;
                }
            }
        }
        return result;
    }

    public final long runWithTimeout(long timeoutMs, Producer producer) {
        ProducerCallable task = new ProducerCallable(2, producer);
        
        Future future = executor.submit(task);

        try {
            // The task's result must be a Number. A null or non-numeric result throws inside this
            // try block and, like a timeout or a task failure, gives −1.
            Object result = future.get(timeoutMs, TimeUnit.MILLISECONDS);
            return ((Number) result).longValue();
        } catch (TimeoutException e) {
            // cancel(true) interrupts the task if it is still running, so a timed-out probe does
            // not keep holding an executor thread.
            future.cancel(true);
        } catch (Throwable e) {
            future.cancel(true);
        }
        return -1L;
    }
    
    /** Starts the batch: {@link #start()}. */
    public final void pingAll() {
        start();
    }

    public final void start() {
        // Every element of configs must be a String guid; any other element fails the cast below.
        List jobs = new ArrayList(this.configs.size());
        
        for (Object config : this.configs) {
            String profile = (String) config;
            
            // submittedCount is incremented once per launched guid. This method never changes
            // completedCount.
            this.submittedCount.incrementAndGet();
            
            jobs.add(CoroutineLauncher.launch$default(this.scope, null, null, new ProfilePingCoroutine(this, profile, null), 3));
        }
        
        // This coroutine is launched even when the list is empty, in which case it receives an
        // empty job list.
        CoroutineLauncher.launch$default(this.scope, null, null, new PingAllCoroutine(jobs, this, null), 3);
    }
}
