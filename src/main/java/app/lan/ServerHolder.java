/*
 * Holds the single LanPairServer shared by the connector and the pairing code.
 */
package app.lan;

public abstract class ServerHolder {
    public static final LanPairServer SERVER = new LanPairServer();
}
