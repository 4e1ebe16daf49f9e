package unnamed;

/** The context a {@link ContextHolder} keeps. */
public interface ContextElement {
}
