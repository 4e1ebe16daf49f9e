/*
 * A final subtype of RetainedState that adds no members of its own.
 */
package unnamed;

public final class PersistentRetainedState extends RetainedState {
}
