// Stand-in for Play services TaskApiCall: the call body, its required features and whether to auto-resolve them.
package request;

public final class CallRequest {
    public boolean autoResolve;
    public Object features;
    public Object call;
}
