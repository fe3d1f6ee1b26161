/*
 * Declares what a device entry exposes: transport type, address, selection, control, visibility,
 * enabled state and turn, plus disconnect, activate, deactivate and opening an activity class.
 */
package app.device.connection;

public interface DeviceLike {

    ConnectionType getType();

    String getAddress();

    boolean isSelected();

    void disconnect();

    boolean isControlled();

    boolean isVisible();

    void activate();

    void deactivate();

    int getTurn();

    boolean isEnabled();

    void open(Class activityClass);
}
