package app.device.connection;

import androidx.lifecycle.v_2;

/**
 * Transport whose type the manager reports; lifecycle observers are added and removed here.
 */
public interface Transport {

    ConnectionType getType();

    void addObserver(v_2 task);

    void removeObserver(v_2 task);

    boolean isEnabled();

    void onDestroy();
}
