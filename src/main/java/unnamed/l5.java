package unnamed;

/** The animation handler a {@link DurationScaleRegistration} registers for. */
public class l5 {
}
