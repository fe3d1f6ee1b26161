/*
 * Declares a transport backend: its ConnectionType, an enabled check, registration with a
 * LifecycleService and teardown in onDestroy.
 */
package app.device.connection;

import androidx.lifecycle.LifecycleService;

public interface Transport {

    ConnectionType getType();

    void register(LifecycleService service);

    void unregister(LifecycleService service);

    boolean isEnabled();

    void onDestroy();
}
