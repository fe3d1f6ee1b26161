package app.device.connection;

import androidx.lifecycle.LifecycleService;

/**
 * Transport whose type the manager reports; lifecycle observers are added and removed here.
 */
public interface Transport {

    ConnectionType getType();

    void register(LifecycleService task);

    void unregister(LifecycleService task);

    boolean isEnabled();

    void onDestroy();
}
