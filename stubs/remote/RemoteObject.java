// Stand-in for Play services IObjectWrapper: only the name the code uses; nothing calls it.
package remote;

public interface RemoteObject {
}
