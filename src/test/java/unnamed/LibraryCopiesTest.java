/*
 * Exercises three pieces of library code: activity results routed by launch records, the
 * accessibility dismiss path of a swipe-dismiss behaviour, and a source that reads a body of fixed
 * length. Each test builds the object by hand and checks only what reaches a recording list or a
 * sink.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the library code the app carries: result routing, swipe dismissal, fixed-length bodies. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCopiesTest {
    @Test
    public void activityResultsReachTheirLaunchersOldestFirst() {
        FragmentCoordinator coordinator = new FragmentCoordinator();
        List<String> delivered = new ArrayList<>();
        // Each lookup by who yields a callback that records who and the request code, so the
        // delivered list shows which launch record each result went to.
        coordinator.fragmentStore = who -> (requestCode, resultCode, data) -> delivered.add(who + ":" + requestCode);
        coordinator.launchedFragments.add(new FragmentLaunchRecord("first", 1));
        coordinator.launchedFragments.add(new FragmentLaunchRecord("second", 2));
        FragmentResultHandler handler = new FragmentResultHandler(coordinator, 1);
        // Two results go through one handler. The first reaches the record added first and the
        // second the next, giving first:1 then second:2, so records are consumed oldest first, one
        // per result.
        handler.onResult(new ActivityOutcome(-1, null));
        handler.onResult(new ActivityOutcome(-1, null));
        assertEquals(Arrays.asList("first:1", "second:2"), delivered);
    }

    @Test
    public void accessibilityDismissTellsTheListener() {
        SwipeDismissBehavior<View> behavior = new SwipeDismissBehavior<>();
        List<View> dismissed = new ArrayList<>();
        behavior.setListener(new SwipeDismissBehavior.OnDismissListener() {
            @Override
            public void onDismiss(View view) {
                dismissed.add(view);
            }

            @Override
            public void onDragStateChanged(int state) {
            }
        });
        View view = new View(RuntimeEnvironment.getApplication());
        // slideOutView reports true, and the listener's onDismiss receives that same view exactly
        // once.
        assertTrue(new MultiRoleHandler(0, behavior).slideOutView(view));
        assertEquals(Collections.singletonList(view), dismissed);
    }

    @Test
    public void fixedLengthBodyReadsNoMoreThanAsked() throws Exception {
        Buffer body = new Buffer().writeUtf8("0123456789");
        // Source.read takes the count first and the sink second, the reverse of okio's
        // Buffer.read(sink, byteCount), which it delegates to.
        Source source = new Source() {
            @Override
            public long read(long byteCount, Buffer sink) {
                return body.read(sink, byteCount);
            }

            @Override
            public void close() {
            }
        };
        // A limit of 10 over a 10-byte body. Asking for 4 returns 4 and writes only the bytes 0123
        // into the sink.
        FixedLengthSource fixed = new FixedLengthSource(new ConnectionHolder(), source, 10);
        Buffer sink = new Buffer();
        assertEquals(4, fixed.read(4, sink));
        assertEquals("0123", sink.readUtf8());
    }
}
