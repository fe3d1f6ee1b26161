package app.device.listener;

/**
 * Turn, state and count changes of a DeviceManager, delivered on the main looper.
 */
public interface StateListener {

    void onStateChanged(int turn, int state, int count);

    void onTurnChanged(int turn, int state, int count);

    void onCountChanged(int turn, int state, int count);
}
