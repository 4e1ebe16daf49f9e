package unnamed;

/** The client side of a remote call connection. */
public interface RpcClient {
}
