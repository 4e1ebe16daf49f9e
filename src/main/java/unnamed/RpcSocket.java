package unnamed;

/** The socket a remote call runs over. */
public interface RpcSocket {
}
