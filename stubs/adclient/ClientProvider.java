// Stand-in for Google Mobile Ads internal client-factory holder: the one factory that creates settings clients.
package adclient;

public final class ClientProvider {
    public static final ClientProvider instance = new ClientProvider();

    public final Object factory = new Object();
}
