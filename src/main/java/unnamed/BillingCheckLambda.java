/*
 * Runs one of nine small coroutine bodies, chosen by the state number. The bodies are a billing
 * and license refresh, root rule setup or teardown on a service, stopping a core loop, a socket
 * disconnect, three screen updates, and a certificate SHA-256 fetch for a profile. The object a
 * body works on is held in captured, so each instance pairs one state with one target of the
 * matching type. invoke first calls create to build a fresh instance for the given continuation,
 * then runs invokeSuspend on it with Unit. States 0 and 8 hand back what invokeSuspend produced,
 * and every other state returns Unit whatever its body returned.
 */
package unnamed;

import android.app.Service;

import cloud.atris.vpn.R;

import com.belvetec.ang.dto.AtrisBillingResponse;
import com.belvetec.ang.dto.AtrisPurchase;
import com.belvetec.ang.dto.CertSha256Request;
import com.belvetec.ang.dto.CertSha256Result;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.service.CoreRootService;
import com.belvetec.ang.service.CoreVpnService;
import com.belvetec.ang.ui.RoutingEditActivity;
import com.belvetec.ang.ui.RoutingSettingActivity;
import com.belvetec.ang.ui.UserAssetActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class BillingCheckLambda extends SuspendLambdaBase implements CoroutineFunction2 {
    /**
     * Selects the branch in invoke, create and invokeSuspend. A value without its own case falls
     * to the default branches, which treat captured as a UserAssetActivity, and create also
     * rewrites such a value to 9.
     */
    public final int state;
    /**
     * The CoroutineScope for state 0, and otherwise the service, client, activity or profile that
     * the matching case casts to. It is not final because state 0 sets it after construction in
     * create.
     */
    public Object captured;

    /**
     * Builds a body for the given state with its target; the arity passed to the base is always 2.
     */
    public BillingCheckLambda(Object capture, Continuation continuation, int state) {
        super(2, continuation);
        this.state = state;
        this.captured = capture;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int i = state;
        Object result;
        switch (i) {
            case 0: {
                CoroutineScope coroutineScope = (CoroutineScope) p1;
                // create returns a new instance bound to p2, so the body runs on that copy and
                // this instance itself is never run.
                BillingCheckLambda createLambda = (BillingCheckLambda) create((Continuation) p2, coroutineScope);
                Unit invoked = Unit.INSTANCE;
                // This is either a BillingState or a Failure wrapping the thrown error.
                result = createLambda.invokeSuspend(invoked);
                return result;
            }
            case 2: {
                CoroutineScope coroutineScope2 = (CoroutineScope) p1;
                BillingCheckLambda createLambda2 = (BillingCheckLambda) create((Continuation) p2, coroutineScope2);
                Unit invoked = Unit.INSTANCE;
                createLambda2.invokeSuspend(invoked);
                // States 2 to 7 and the default discard the body's result and report Unit.
                result = Unit.INSTANCE;
                return result;
            }
            case 3: {
                CoroutineScope coroutineScope3 = (CoroutineScope) p1;
                BillingCheckLambda createLambda3 = (BillingCheckLambda) create((Continuation) p2, coroutineScope3);
                Unit invoked = Unit.INSTANCE;
                createLambda3.invokeSuspend(invoked);
                result = Unit.INSTANCE;
                return result;
            }
            case 4: {
                CoroutineScope coroutineScope4 = (CoroutineScope) p1;
                BillingCheckLambda createLambda4 = (BillingCheckLambda) create((Continuation) p2, coroutineScope4);
                Unit invoked = Unit.INSTANCE;
                createLambda4.invokeSuspend(invoked);
                result = Unit.INSTANCE;
                return result;
            }
            case 5: {
                CoroutineScope coroutineScope5 = (CoroutineScope) p1;
                BillingCheckLambda createLambda5 = (BillingCheckLambda) create((Continuation) p2, coroutineScope5);
                Unit invoked = Unit.INSTANCE;
                createLambda5.invokeSuspend(invoked);
                result = Unit.INSTANCE;
                return result;
            }
            case 6: {
                CoroutineScope coroutineScope6 = (CoroutineScope) p1;
                BillingCheckLambda createLambda6 = (BillingCheckLambda) create((Continuation) p2, coroutineScope6);
                Unit invoked = Unit.INSTANCE;
                createLambda6.invokeSuspend(invoked);
                result = Unit.INSTANCE;
                return result;
            }
            case 7: {
                CoroutineScope coroutineScope7 = (CoroutineScope) p1;
                BillingCheckLambda createLambda7 = (BillingCheckLambda) create((Continuation) p2, coroutineScope7);
                Unit invoked = Unit.INSTANCE;
                createLambda7.invokeSuspend(invoked);
                result = Unit.INSTANCE;
                return result;
            }
            case 8: {
                CoroutineScope coroutineScope8 = (CoroutineScope) p1;
                BillingCheckLambda createLambda8 = (BillingCheckLambda) create((Continuation) p2, coroutineScope8);
                // Unlike most states, the fingerprint string or null that invokeSuspend returns is
                // passed back to the caller.
                result = createLambda8.invokeSuspend(Unit.INSTANCE);
                return result;
            }
            default: {
                CoroutineScope coroutineScope9 = (CoroutineScope) p1;
                BillingCheckLambda createLambda9 = (BillingCheckLambda) create((Continuation) p2, coroutineScope9);
                Unit invoked = Unit.INSTANCE;
                createLambda9.invokeSuspend(invoked);
                result = Unit.INSTANCE;
                return result;
            }
        }
    }

    @Override
    public final Continuation create(Continuation completion, Object captured) {
        switch (state) {
            case 0:
                // State 0 uses the two-argument constructor, which fixes state at 0. Its target is
                // the scope passed to create, not this instance's captured value.
                BillingCheckLambda lambda = new BillingCheckLambda(2, completion);
                lambda.captured = captured;
                return lambda;
            case 2:
                return new BillingCheckLambda((CoreRootService) this.captured, completion, 2);
            case 3:
                return new BillingCheckLambda((Service) this.captured, completion, 3);
            case 4:
                return new BillingCheckLambda((WebSocketClient) this.captured, completion, 4);
            case 5:
                return new BillingCheckLambda((CoreVpnService) this.captured, completion, 5);
            case 6:
                return new BillingCheckLambda((RoutingEditActivity) this.captured, completion, 6);
            case 7:
                return new BillingCheckLambda((RoutingSettingActivity) this.captured, completion, 7);
            case 8:
                return new BillingCheckLambda((ProfileItem) this.captured, completion, 8);
            default:
                // Any other state, including one with no case of its own, yields a state 9 copy,
                // so captured must be a UserAssetActivity or the cast throws ClassCastException.
                return new BillingCheckLambda((UserAssetActivity) this.captured, completion, 9);
        }
    }

    @Override
    public final Object invokeSuspend(Object value) {
        int i = this.state;
        String fileName;
        Object result;
        String str;
        Object result2;
        switch (i) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) this.captured;
                ContextUtils.throwOnFailure(value);
                try {
                    MediaType mediaType = AtrisApiClient.JSON_MEDIA_TYPE;
                    PreferenceStore prefs = PreferenceStore.INSTANCE;
                    // The installation id is created once and stored; later runs reuse the stored
                    // value, and only a missing or blank one is replaced by a random UUID.
                    String deviceId = prefs.getString("atris_installation_id");
                    if (deviceId == null || StringUtils.isBlank(deviceId)) {
                        deviceId = UUID.randomUUID().toString();
                        prefs.putString("atris_installation_id", deviceId);
                        deviceId.getClass();
                    }
                    AtrisBillingResponse billingResponse = AtrisApiClient.loadBillingWithCache(deviceId, true);
                    int licenseCount = AtrisSubscriptionManager.importBillingPurchases(billingResponse);
                    List<AtrisPurchase> purchases = billingResponse.getPurchases();
                    boolean hasTesting = false;
                    if (purchases == null || !purchases.isEmpty()) {
                        // Stops at the first purchase that isTestPurchase accepts, so hasTesting
                        // tells whether any purchase is a test one, not how many are.
                        Iterator iterator = purchases.iterator();
                        while (iterator.hasNext()) {
                            if (ExceptionHelper.isTestPurchase((AtrisPurchase) iterator.next())) {
                                hasTesting = true;
                                break;
                            }
                        }
                    }
                    BillingState billingState = new BillingState(licenseCount, hasTesting);
                    result = billingState;
                } catch (Throwable t) {
                    result = new Failure(t);
                }
                return result;
            case 2:
                fileName = "com.example.app";
                AtrisSubscriptionManager manager = AtrisSubscriptionManager.INSTANCE;
                ContextUtils.throwOnFailure(value);
                List rules = RootUtils.RULES;
                Service service = (CoreRootService) this.captured;
                // prepare runs before the rules are built and again after a non-zero script exit,
                // matching the rollback named in the log message.
                RootUtils.prepare(service);
                // The flags true, false here versus false, true in state 5 choose what buildRules
                // produces. A null result skips the script and goes straight to stopping the
                // service.
                String rulesContent = RootUtils.buildRules(service, true, false);
                if (rulesContent != null) {
                    ShellResult shellResult = CoroutineUtils.runScript(service, "setup_rules.sh", rulesContent);
                    // Only exit code 0 counts as success and returns early. A non-zero code logs
                    // the script output and falls through to the stop below.
                    if (shellResult.exitCode != 0) {
                        manager.log(6, fileName, "RootProxyManager: setup failed, rolling back:\n".concat(shellResult.output), null);
                        RootUtils.prepare(service);
                    } else {
                        return Unit.INSTANCE;
                    }
                }
                manager.log(6, fileName, "StartCore-Root: failed to start root mode, stopping", null);
                // Reached when no rules were built or the script failed, so the service does not
                // keep running in root mode without its rules.
                service.stopSelf();
                return Unit.INSTANCE;
            case 3:
                fileName = "com.example.app";
                Service service2 = (Service) this.captured;
                ContextUtils.throwOnFailure(value);
                try {
                    CoreLoop.INSTANCE.stopLoop();
                } catch (Exception e2) {
                    AtrisSubscriptionManager.INSTANCE.log(6, fileName, "StartCore-Manager: Failed to stop V2Ray loop", e2);
                } finally {
                    // The finally block sends message 41 to the service whether or not stopping
                    // the loop threw. A failure to stop is logged, not rethrown.
                    DelayHelper.sendMessage(service2, 41, "");
                }
                return Unit.INSTANCE;
            case 4:
                ContextUtils.throwOnFailure(value);
                WebSocketClient client = (WebSocketClient) this.captured;
                // Disconnects only while the connected flag is set, so a call on a client that is
                // already disconnected does nothing.
                if (client.connected.get()) {
                    WebSocketClient.disconnect(client);
                }
                return Unit.INSTANCE;
            case 5:
                fileName = "com.example.app";
                ContextUtils.throwOnFailure(value);
                List rules2 = RootUtils.RULES;
                CoreVpnService coreVpnService = (CoreVpnService) this.captured;
                AtrisSubscriptionManager manager2 = AtrisSubscriptionManager.INSTANCE;
                RootUtils.prepare(coreVpnService);
                // Same script flow as state 2 but with the flags reversed. On failure the output
                // is logged and prepare runs again, yet the service is not stopped.
                String rulesContent2 = RootUtils.buildRules(coreVpnService, false, true);
                if (rulesContent2 != null) {
                    ShellResult shellResult = CoroutineUtils.runScript(coreVpnService, "setup_rules.sh", rulesContent2);
                    if (shellResult.exitCode != 0) {
                        manager2.log(6, fileName, "RootProxyManager: client sharing setup failed:\n".concat(shellResult.output), null);
                        RootUtils.prepare(coreVpnService);
                    } else {
                        manager2.log(4, fileName, "RootProxyManager: LAN client sharing installed", null);
                    }
                }
                return Unit.INSTANCE;
            case 6:
                ContextUtils.throwOnFailure(value);
                ((RoutingEditActivity) this.captured).finish();
                return Unit.INSTANCE;
            case 7:
                ContextUtils.throwOnFailure(value);
                RoutingSettingActivity activity = (RoutingSettingActivity) this.captured;
                // refresh runs before the success toast, so the toast only appears once refresh
                // has returned.
                activity.refresh();
                ToastHelper.showSuccessToastById(activity, R.string.toast_success);
                return Unit.INSTANCE;
            case 8:
                ContextUtils.throwOnFailure(value);
                ProfileItem profileItem = (ProfileItem) this.captured;
                String host = null;
                CertSha256Request request = null;
                // A fingerprint request is built only for HYSTERIA2 profiles or those whose
                // security is exactly "tls"; any other profile ends with null.
                if (profileItem.getConfigType() == ConfigType.HYSTERIA2 || Intrinsics.areEqual(profileItem.getSecurity(), "tls")) {
                    String server = profileItem.getServer();
                    int port = 443;
                    // A null server, or one that is empty after trimming, leaves request null, so
                    // the result is null.
                    if (server != null && (str = StringUtils.trim(server).toString()) != null) {
                        if (!(str.length() > 0)) {
                            str = null;
                        }
                        if (str != null) {
                            // The port falls back to 443 when serverPort is missing, parses to
                            // null, or is zero or negative. For example, "8443" gives 8443 and "0"
                            // gives 443.
                            String profilePort = profileItem.getServerPort();
                            if (profilePort != null) {
                                Integer port2 = Converters2.parseInt(profilePort);
                                if (port2 != null) {
                                    port = port2.intValue();
                                    port = port > 0 ? port : 443;
                                } else {
                                    port = 443;
                                }
                            } else {
                                port = 443;
                            }
                            String targetHost = str;
                            Logger logger2 = AddressUtils.LOGGER;
                            // Only a name that is not an IP address and passes the domain check is
                            // resolved, with the prefer-IPv6 preference applied. The first
                            // non-blank address replaces the name; otherwise the trimmed server is
                            // kept.
                            if (!AddressUtils.isIpAddress(str) && AddressUtils.isDomainName(str)) {
                                ArrayList addresses = DnsUtils.resolve(str, AppSettings.prefs().getBoolean("pref_prefer_ipv6", false));
                                if (addresses != null) {
                                    String firstAddress = (String) ListUtils.first(addresses);
                                    if (firstAddress != null) {
                                        String s = firstAddress;
                                        if (StringUtils.isBlank(s)) {
                                            s = null;
                                        }
                                        str = s != null ? s : str;
                                    }
                                    targetHost = str;
                                }
                            }
                            String sni = profileItem.getSni();
                            // A blank SNI counts as absent, and an IP-literal SNI is not used
                            // either, so host stays null unless the SNI is a non-IP name.
                            if (sni == null || StringUtils.isBlank(sni)) {
                                sni = null;
                            }
                            String sniPart = sni;
                            if (sniPart != null && !AddressUtils.isIpAddress(sniPart)) {
                                host = sniPart;
                            }
                            // For example, a server name padded with spaces, port "0" and a non-IP
                            // SNI give a request to the resolved address on port 443, with the SNI
                            // as host.
                            CertSha256Request req = new CertSha256Request(targetHost, port, host, 5000L);
                            request = req;
                        }
                    }
                }
                if (request != null) {
                    // HYSTERIA2 profiles are probed over "quic" and all other profiles here over
                    // "tls", each with its own CertCallback variant.
                    CertSha256Result certResult = profileItem.getConfigType() == ConfigType.HYSTERIA2 ?
                            ContextUtils.fetchCertSha256("quic", request, new CertCallback(0)) :
                            ContextUtils.fetchCertSha256("tls", request, new CertCallback(1));
                    if (certResult != null) {
                        // A result with a non-blank error is dropped, and a null or blank sha256
                        // also yields null, so only a non-blank fingerprint string is returned.
                        CertSha256Result errResult = StringUtils.isBlank(certResult.getError()) ? certResult : null;
                        if (errResult != null) {
                            String sha256 = errResult.getSha256();
                            if (sha256 == null) {
                                result2 = null;
                            } else {
                                String shaStr = sha256;
                                if (!StringUtils.isBlank(shaStr)) {
                                    result2 = shaStr;
                                    return result2;
                                }
                                result2 = null;
                            }
                            return result2;
                        }
                    }
                }
                return null;
            default:
                ContextUtils.throwOnFailure(value);
                ((UserAssetActivity) this.captured).reloadAssets();
                return Unit.INSTANCE;
        }
    }

    /**
     * create uses this for state 0. The arity is forwarded to the base class, and captured stays
     * null until create sets it.
     */
    public BillingCheckLambda(int arity, Continuation continuation) {
        super(arity, continuation);
        this.state = 0;
    }
}
