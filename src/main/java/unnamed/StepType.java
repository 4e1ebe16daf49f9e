package unnamed;

/** The kind of a step of a {@link SequenceRunner}: nothing, the primary or the secondary work. */
public enum StepType {
    NONE,
    PRIMARY,
    SECONDARY
}
