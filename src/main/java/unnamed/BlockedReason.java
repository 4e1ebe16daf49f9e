/*
 * An access state that carries a block cause; two instances are equal when they hold the identical
 * cause.
 */
package unnamed;

public final class BlockedReason implements AccessState {
    public final BlockCause reason;

    public BlockedReason(BlockCause reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof BlockedReason) && this.reason == ((BlockedReason) obj).reason;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Throws if reason is null, since the hash comes straight from the cause.
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Blocked(reason=" + this.reason + ")";
    }
}
