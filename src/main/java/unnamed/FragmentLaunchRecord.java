package unnamed;

/** Which fragment (by its who) launched a request, and with which request code. */
public class FragmentLaunchRecord {
    public final String who;
    public final int requestCode;

    public FragmentLaunchRecord(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}
