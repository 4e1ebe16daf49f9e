/*
 * Implements three callbacks on one pair of fields whose meaning depends on which callback runs.
 * startWork reads an Executor and a Producer, authenticate reads a proxy username and password,
 * and callRemote reads a ProxyHost and a string. The constructor used must store objects of the
 * types the called method casts to, or that method throws ClassCastException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.work.multiprocess.RemoteWorkManagerClient;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import okhttp3.Headers;
import okhttp3.Route;

public final class WorkerCallbackHandler implements WorkerStarter, Authenticator, RemoteCallback {
    public final Object primary;
    public final Object secondary;

    /**
     * Stores the string in primary and the host in secondary, the layout that callRemote reads.
     */
    public WorkerCallbackHandler(ProxyHost proxyHost, String proxyPassword) {
        this.secondary = proxyHost;
        this.primary = proxyPassword;
    }

    @Override
    public Object startWork(WorkStartRequest request) {
        Executor executor = (Executor)this.primary;
        Producer producer = (Producer)this.secondary;
        // One flag is shared by the cancel handler and the task. It is registered with the
        // request's registry before the task is queued, so a cancellation is visible to the task
        // whenever it runs.
        AtomicBoolean isCancelled = new AtomicBoolean(false);
        CancelHandler cancelHandler = new CancelHandler(isCancelled, 1);
        CancellationRegistry cancellationRegistry = request.registry;
        if (cancellationRegistry != null) {
            cancellationRegistry.register(cancelHandler, NoOpCallback.INSTANCE);
        }
        // The work runs on the given executor; this method returns Unit at once without waiting.
        executor.execute(new StartWorkTask(isCancelled, request, producer, 1));
        return Unit.INSTANCE;
    }

    @Override
    public RequestHolder authenticate(Route route, ResponseHolder response) {
        String proxyUsername = (String)this.primary;
        String proxyPassword = (String)this.secondary;
        RequestHolder request = response.request;
        // Already tried with credentials: give up instead of retrying
        if (((Headers) request.headers).get("Proxy-Authorization") != null) {
            return null;
        }
        HttpRequestBuilder builder = request.toBuilder();
        // Builds a retry request carrying the encoded credentials as Proxy-Authorization;
        // returning null, as above, means no retry.
        builder.header("Proxy-Authorization", StringEquality.encodeCredentials(proxyUsername, proxyPassword));
        return new RequestHolder(builder);
    }

    @Override
    public void callRemote(IInterface service, ResultCallback callback) throws RemoteException {
        ProxyHost proxyHost = (ProxyHost)this.secondary;
        String basePort = (String)this.primary;
        RemoteWorkerService remoteWorkerService = (RemoteWorkerService)service;
        String clientTag = RemoteWorkManagerClient.j;
        // Starts the remote work with the string and the wrapped host, and results come back
        // through the supplied callback.
        remoteWorkerService.startRemote(basePort, DelayHelper.wrap(new ProxyBinderWrapper(proxyHost)), callback);
    }

    /**
     * General form that stores both objects in the order given, for startWork and authenticate.
     */
    public WorkerCallbackHandler(Object object, Object object2) {
        this.primary = object;
        this.secondary = object2;
    }
}
