/*
 * Sorts saved subscriptions by savedAt, newest first.
 */
package unnamed;

import com.belvetec.ang.dto.AtrisSavedSubscription;

import java.util.Comparator;

/** Orders records; kind 1: saved subscriptions, newest first. */
public final class RecordComparator implements Comparator<Object> {
    public final int kind;

    public RecordComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // Comparing b before a reverses the order, so savedAt 200 sorts before 100; equal times
        // give 0.
        return Long.compare(((AtrisSavedSubscription) b).getSavedAt(), ((AtrisSavedSubscription) a).getSavedAt());
    }
}
