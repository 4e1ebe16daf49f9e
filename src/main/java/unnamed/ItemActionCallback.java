package unnamed;

/**
 * Marks the row-action handler of a list screen (MultiRoleHandler: launchEditor, removeItem,
 * refreshScreen).
 */
public interface ItemActionCallback {
}
