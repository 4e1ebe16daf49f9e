package unnamed;

/** Handles a back press. */
public interface BackCallback {
    void onBackPressed();
}
