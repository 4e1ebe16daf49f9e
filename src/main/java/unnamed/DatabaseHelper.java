package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * The app's small helpers under this name: clamping, a view model's scope, and unique periodic
 * work.
 */
public final class DatabaseHelper {
    private DatabaseHelper() {
    }

    public static int clamp(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    public static CoroutineScope scopeOf(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    /** Enqueues the periodic work under the name, replacing the schedule of the one queued. */
    public static Operation enqueuePeriodic(WorkManager workManager, String uniqueName, PeriodicWorkRequest request) {
        return workManager.enqueueUniquePeriodicWork(uniqueName, ExistingPeriodicWorkPolicy.UPDATE, request);
    }

    /** Throws the SQLite error {@code code} with its message (androidx.sqlite's throwSQLiteException). */
    public static void throwSqliteException(int code, String message) {
        throw new android.database.sqlite.SQLiteException("Error code: " + code + ", message: " + message);
    }

    /** The continuation wrapped by the dispatcher of its context. */
    public static <T> kotlin.coroutines.Continuation<T> intercepted(kotlin.coroutines.Continuation<T> continuation) {
        return kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation);
    }

    /** Throws ClassCastException unless {@code function} is a function of {@code arity} arguments. */
    public static void checkArity(int arity, Object function) {
        kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity);
    }
}
