package app.discovery;

import app.lan.PendingDevice;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One LAN scan: the addresses to probe on port 33195, the transports to tell, and the probe pool.
 */
public final class DiscoverySession {
    public volatile boolean running;
    public final ArrayList<PendingDevice> devices = new ArrayList<>();
    public final ArrayList<String> addresses = new ArrayList<>();
    public final ExecutorService executor = Executors.newFixedThreadPool(16);
}
