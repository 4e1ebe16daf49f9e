package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Scanner;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Job;

/**
 * kotlinx's launch (as CoroutineLauncher), withContext and delay as the hand-written suspend
 * lambdas call them, with their continuation; the block may be any suspend block (a Function2 of
 * the scope and the continuation).
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    @SuppressWarnings("rawtypes")
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int defaults) {
        return CoroutineLauncher.launch(scope, context, start, block, defaults);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object withContext(CoroutineContext context, Object block, Continuation continuation) {
        return BuildersKt.withContext(context, (Function2) block, continuation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object delay(long millis, Continuation continuation) {
        return DelayKt.delay(millis, continuation);
    }

    /**
     * Writes [content] to the file [name] in the app's files and runs it with sh as root (su).
     * A shell that cannot be started gives exit code -1 and the error as output.
     */
    public static ShellResult runScript(Context context, String name, String content) {
        try {
            File script = new File(context.getFilesDir(), name);
            try (Writer writer = new FileWriter(script)) {
                writer.write(content);
            }
            Process process = new ProcessBuilder("su", "-c", "sh " + script.getAbsolutePath())
                    .redirectErrorStream(true).start();
            String output;
            try (Scanner scanner = new Scanner(process.getInputStream()).useDelimiter("\\A")) {
                output = scanner.hasNext() ? scanner.next() : "";
            }
            return new ShellResult(process.waitFor(), output);
        } catch (IOException e) {
            return new ShellResult(-1, String.valueOf(e.getMessage()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new ShellResult(-1, "interrupted");
        }
    }
}
