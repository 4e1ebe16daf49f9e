/*
 * Exposes CommandCenter's announcement, bootstrap, remote-config and URL checks as static methods,
 * each a one-line delegation to CommandCenter.INSTANCE. It also keeps one shared mutable field,
 * syncJob. CommandCenter.INSTANCE must be usable when this class loads, because deliveryIdPattern
 * is read from it in a static initializer.
 */
package unnamed;

import com.belvetec.ang.dto.AtrisBootstrapResponse;
import com.belvetec.ang.dto.AtrisRemoteConfigValues;

import kotlin.text.Regex;
import kotlinx.coroutines.Job;

/** Another name for {@link CommandCenter}, in the forms the screens and workers call from Java. */
public final class AnnouncementHandler {
    public static final AnnouncementHandler INSTANCE = new AnnouncementHandler();
    /**
     * The same object as INSTANCE, under a second name.
     */
    public static final AnnouncementHandler instance = INSTANCE;
    /**
     * Read once at class initialization, so later changes inside CommandCenter are not seen here.
     */
    public static final Regex deliveryIdPattern = CommandCenter.INSTANCE.getDeliveryIdPattern();

    /** The running foreground sync. */
    public static Job syncJob;

    private AnnouncementHandler() {
    }

    public static void apply(BaseActivity activity, AtrisBootstrapResponse response) {
        CommandCenter.INSTANCE.showAnnouncementDialog(activity, response);
    }

    /**
     * Returns exactly the same call as getCachedBootstrap: both go to CommandCenter.loadBootstrap.
     */
    public static AtrisBootstrapResponse getEndpoint() {
        return CommandCenter.INSTANCE.loadBootstrap();
    }

    public static AtrisBootstrapResponse getCachedBootstrap() {
        return CommandCenter.INSTANCE.loadBootstrap();
    }

    public static AtrisRemoteConfigValues getSettings() {
        return CommandCenter.INSTANCE.getRemoteConfigValues();
    }

    /**
     * Delegates to CommandCenter.isTrustedUrl and returns its answer unchanged.
     */
    public static boolean isSafeUrl(String url) {
        return CommandCenter.INSTANCE.isTrustedUrl(url);
    }
}
