/*
 * Holds one context element and rejects null at construction.
 */
package unnamed;

public final class ContextHolder {
    public final ContextElement context;

    public ContextHolder(ContextElement context) {
        context.getClass();
        this.context = context;
    }
}
