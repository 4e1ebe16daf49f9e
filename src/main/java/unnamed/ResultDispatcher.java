/*
 * Implements three callback interfaces in one object, pairing an integer kind with a target
 * object. createInstance builds objects reflectively: kind 4 calls a no-argument constructor, and
 * any other kind allocates an instance of a class. refreshLogcat drives the log screen. onResult
 * handles activity results, permission checks and pending callbacks, with one case per kind. Each
 * branch casts the target, and in onResult the value, to the type that case expects; nothing
 * checks that the kind and target agree, so a mismatch fails with a ClassCastException.
 */
package unnamed;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;
import android.widget.TextView;


import cloud.atris.vpn.R;

import com.belvetec.ang.ui.AtrisBillingActivity;
import com.belvetec.ang.ui.AtrisHomeActivity;
import com.belvetec.ang.ui.AtrisPaymentActivity;
import com.belvetec.ang.ui.AtrisTileActionActivity;
import com.belvetec.ang.ui.LogcatActivity;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.RoutingEditActivity;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

/**
 * Routes callbacks to {@code target}; {@code kind} selects the target's type and the branch taken.
 */
public final class ResultDispatcher implements
        ResultCallback,
        RefreshListener,
        InstanceConstructor
{
    public final int kind;
    public final Object target;

    public ResultDispatcher(int type, Object target) {
        this.kind = type;
        this.target = target;
    }

    @Override
    public Object createInstance() {
        // Kind 4 holds a Constructor as the target; every other kind holds a Class.
        switch (this.kind) {
            case 4:
                Constructor constructor = (Constructor) this.target;
                Object instance = null;
                try {
                    instance = constructor.newInstance(null);
                } catch (InstantiationException e) {
                    // An InstantiationException is wrapped in a RuntimeException naming the
                    // constructor, while a failure inside the constructor is reported with its
                    // underlying cause.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describeConstructor(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    ReflectionErrors.fail("Failed to invoke constructor '" + ReflectionUtils.describeConstructor(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    ReflectionErrors.fail("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
                return instance;
            default:
                Class type = (Class) this.target;
                try {
                    // Allocation does not call a no-argument constructor; any failure is rethrown
                    // with advice on registering a creator or adapter.
                    return InstanceAllocator.INSTANCE.allocate(type);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
        }
    }

    @Override
    public void refreshLogcat() {
        LogcatActivity activity = (LogcatActivity) this.target;

        LogcatModel model = activity.getModel();
        // The filter is set to trimmed empty text, so the model is re-applied with no filter
        // before the log view refreshes.
        String builtString = StringUtils.trim("").toString();

        String builtStringNotNull;

        if (builtString != null) {
            builtStringNotNull = builtString;
        } else {
            builtStringNotNull = "";
        }

        model.filter = builtStringNotNull;
        model.apply();
        activity.updateLogs();
    }




    @Override
    public void onResult(Object value) {

        int selectedKind = this.kind;
        Object receiver = this.target;
        switch (selectedKind) {
            case 0:
                // A null Uri means no image was picked, so nothing happens.
                Uri uri = (Uri) value;
                if (uri != null) {
                    try {
                        ContentResolver contentResolver = ((AtrisBillingActivity) receiver).getContentResolver();
                        AssetFileDescriptor afd = contentResolver.openAssetFileDescriptor(uri, "r");
                        long size = -1;
                        if (afd != null) {
                            try {
                                // getLength can report -1 when the length is unknown; that value
                                // never exceeds the limit, so such images go on to the upload
                                // task.
                                size = afd.getLength();

                            } catch (Throwable th) {
                                // If reading the length fails, the descriptor is closed before the
                                // error propagates; otherwise it is closed right after the read.
                                try {
                                    throw th;
                                } finally {
                                    ExceptionHelper.closeFinally(afd, th);
                                }
                            }
                            afd.close();
                        }
                        // Images larger than the byte limit only show a toast and stop here;
                        // smaller ones are handed to a coroutine tied to the activity's lifecycle.
                        if (size > 31457280) {
                            String msg = ((AtrisBillingActivity) receiver).getString(R.string.atris_billing_image_too_large);
                            msg.getClass();
                            TypefaceCompatBase.showToast((AtrisBillingActivity) receiver, msg);
                            return;
                        }
                    } catch (IOException e) {
                        // The IOException from opening the descriptor is rethrown unchecked,
                        // because onResult declares no checked exceptions.
                        throw sneakyThrow(e);
                    }
                    CoroutineUtils.launch(ExceptionHelper.lifecycleScope(((AtrisBillingActivity) receiver)), null, null, new ImageUriTask((AtrisBillingActivity) receiver, uri, null, 1), 3);
                    return;
                } else {
                    return;
                }
            case 1:
                ActivityResultData result = (ActivityResultData) value;
                Object needsPermission;
                try {
                    // VpnService.prepare returns null once VPN permission is granted, so a
                    // non-null result means permission is still needed.
                    needsPermission = VpnService.prepare((AtrisHomeActivity) receiver) != null;
                } catch (Throwable th) {
                    needsPermission = new ResultFailure(th);
                }
                // A failed check counts as still needing permission
                boolean booleanValue = (Boolean) (needsPermission instanceof ResultFailure ? Boolean.TRUE : needsPermission);

                // The VPN starts when the result code is -1 (RESULT_OK), or when permission is
                // already granted whatever the result; otherwise the status text and a toast
                // report the denial.
                if (result.resultCode == -1 || !booleanValue) {
                    CoreManager.startVpn((AtrisHomeActivity) receiver);
                } else {
                    ((AtrisHomeActivity) receiver).getBinding().statusText.setText(R.string.atris_vpn_permission_denied);
                    String deniedMsg = ((AtrisHomeActivity) receiver).getString(R.string.atris_vpn_permission_denied);
                    deniedMsg.getClass();
                    TypefaceCompatBase.showToast((AtrisHomeActivity) receiver, deniedMsg);
                }
                return;
            case 2:
                ActivityResultData result2 = (ActivityResultData) value;
                // Only a result code of -1 lets the payment flow continue; any other result ends
                // quietly.
                if (result2.resultCode == -1) {
                    ((AtrisPaymentActivity) receiver).proceed();
                    return;
                } else {
                    return;
                }
            case 3:
                ActivityResultData result3 = (ActivityResultData) value;
                ((AtrisTileActionActivity) receiver).permissionInFlight = false;
                if (result3.resultCode == -1 && AtrisTileActionActivity.isReady()) {
                    ((AtrisTileActionActivity) receiver).proceed();
                    return;
                }
                int msg2 = R.string.atris_tile_permission_denied;
                // An OK result that fails the readiness check shows the setup message; any other
                // result shows the denial message.
                if (result3.resultCode == -1) {
                    msg2 = R.string.atris_tile_setup_needed;
                }
                ((AtrisTileActionActivity) receiver).showMessage(msg2);
                return;
            case 6:
                ValueFlow pendingFlag = PendingFlags.pendingChange;
                Boolean pending = (Boolean) pendingFlag.getValue();
                // Clears the flag it read, so a pending change is applied once.
                pendingFlag.compareAndSet(pending, Boolean.FALSE);
                // The pending change is applied only when the flag was TRUE and the view model
                // reports that the service is running; a null flag value is treated as false.
                if (Boolean.TRUE.equals(pending) && Equality.areEqual(((ProfileSettingsHost) receiver).getViewModel().getRunningState().getValue(), Boolean.TRUE)) {
                    ((MainActivity) ((ProfileSettingsHost) receiver).getHostActivity()).applyPendingChange();
                    return;
                }
                return;
            case 11:
                RegexMatchResult holder = (RegexMatchResult) receiver;
                Boolean booleanResult = (Boolean) value;
                booleanResult.getClass();
                // The stored callback is called at most once and then cleared, so a later result
                // cannot reach it again.
                BooleanCallback booleanCallback = (BooleanCallback) holder.pendingCallback;
                if (booleanCallback != null) {
                    booleanCallback.invoke(booleanResult);
                }
                holder.pendingCallback = null;
                return;
            case 12:
                RegexMatchResult scanHolder = (RegexMatchResult) receiver;
                ActivityResultData scanResult = (ActivityResultData) value;
                // On an OK result the callback gets the SCAN_RESULT extra, or null if the result
                // has no intent; any other result also gets null, so the caller always hears back.
                if (scanResult.resultCode == -1) {
                    Intent intent = scanResult.data;
                    String scanText = intent != null ? intent.getStringExtra("SCAN_RESULT") : null;
                    TextCallback builtFunctionRef = (TextCallback) scanHolder.pendingCallback;
                    if (builtFunctionRef != null) {
                        builtFunctionRef.invoke(scanText);
                    }
                } else {
                    TextCallback builtFunctionRef2 = (TextCallback) scanHolder.pendingCallback;
                    if (builtFunctionRef2 != null) {
                        builtFunctionRef2.invoke(null);
                    }
                }
                scanHolder.pendingCallback = null;
                return;
            default:
                RoutingEditActivity routingEditActivity = (RoutingEditActivity) receiver;
                ActivityResultData result7 = (ActivityResultData) value;
                // On an OK result the selected package names are joined with commas into the apps
                // text; a missing intent or extra yields an empty list and so empty text.
                if (result7.resultCode == -1) {
                    Iterable apps = null;
                    Intent intent2 = result7.data;
                    if (intent2 != null) {
                        apps = intent2.getStringArrayListExtra("selected_packages");
                    }
                    if (apps == null) {
                        apps = EmptyListHolder.INSTANCE;
                    }
                    TextView textView = routingEditActivity.getBinding().appsText;
                    textView.setText(TextFormat.toDisplayText(CollectionUtils.joinToString(apps, ",", null, null, null, 62)));
                    return;
                }
                return;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the original exception is thrown unchanged;
        // the declared return type only lets callers write throw.
        throw (T) thrown;
    }
}
