// Stand-in for Play services internal holder: keeps one value (the RemoteCall).
package wrap;

public final class Wrapper {
    public Object value;
}
