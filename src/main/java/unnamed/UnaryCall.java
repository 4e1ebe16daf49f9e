package unnamed;

/**
 * A remote call with one request and one response. The response, or the error, goes to its
 * handler; closeCall ends the call on its socket with a close code and reason.
 */
public abstract class UnaryCall {
    public Object responseHandler;
    public Object responseError;

    public abstract void closeCall(RpcSocket socket, int code, String reason);
}
