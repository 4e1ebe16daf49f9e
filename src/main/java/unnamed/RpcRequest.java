package unnamed;

/** The request of a remote call. */
public interface RpcRequest {
}
