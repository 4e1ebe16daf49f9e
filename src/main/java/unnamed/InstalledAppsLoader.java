/*
 * Suspend lambda with two behaviours chosen by mode. Mode 0 lists installed packages as AppInfo
 * entries. Any other mode sets up CoreManager with the context and yields Unit. invoke builds a
 * fresh copy through create, with the same context, the given completion and the same branch, then
 * runs invokeSuspend on that copy. In mode 0 the list is returned as the result; otherwise the
 * result is discarded and Unit is returned.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.belvetec.ang.dto.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import libv2ray.CoreController;

public final class InstalledAppsLoader extends SuspendLambdaBase implements CoroutineFunction2 {
    public final int mode;
    public final Context context;

    public InstalledAppsLoader(Context context, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;

        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation completion = (Continuation) continuation;

        switch (mode) {
            case 0:
                return ((InstalledAppsLoader) create(completion, coroutineScope))
                        .invokeSuspend(unit);
            default:
                ((InstalledAppsLoader) create(completion, coroutineScope))
                        .invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation create(Continuation $completion, Object $result) {
        int mode = this.mode;
        Context context = this.context;

        switch (mode) {
            case 0:
                return new InstalledAppsLoader(context, $completion, 0);

            default:
                return new InstalledAppsLoader(context, $completion, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        int mode = this.mode;
        Context context = this.context;

        switch (mode) {
            case 0: {

                // Rethrows if the resumed result carries a failure, before any work starts.
                ResultHelpers.throwOnFailure($result);

                PackageManager packageManager =
                        context.getPackageManager();

                // GET_PERMISSIONS asks PackageManager to include each package's requested
                // permissions in the returned PackageInfo.
                List<PackageInfo> installedPackages =
                        packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);

                installedPackages.getClass();

                ArrayList result = new ArrayList();

                for (PackageInfo packageInfo : installedPackages) {

                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;

                    // A package without ApplicationInfo cannot supply a label or an icon, so it is
                    // left out of the list.
                    if (applicationInfo == null) continue;

                    String appName =
                            applicationInfo.loadLabel(packageManager).toString();

                    Drawable icon =
                            applicationInfo.loadIcon(packageManager);

                    // An app whose icon loads as null is also left out, so the list can be shorter
                    // than the installed set.
                    if (icon == null) continue;

                    // Bit 1 of flags is ApplicationInfo.FLAG_SYSTEM, so isSystem marks apps
                    // installed as part of the system image.
                    boolean isSystem =
                            (applicationInfo.flags & 1) > 0;

                    // requireNonNull makes a package with no packageName fail the whole load with
                    // NullPointerException instead of adding a nameless entry.
                    result.add(
                            new AppInfo(
                                    appName,
                                    Objects.requireNonNull(packageInfo.packageName),
                                    icon,
                                    isSystem,
                                    0));
                }

                return result;
            }

            default: {

                ResultHelpers.throwOnFailure($result);

                CoreController coreController = CoreManager.coreController;
                context.getClass();

                // Hands the context to CoreManager for setup. This branch produces nothing beyond
                // Unit.
                CoreManager.initialize(context);

                return Unit.INSTANCE;
            }
        }
    }
}
