/*
 * States a device scan moves through: idle, scanning, connecting.
 */
package viewmodel;

public enum ScanState {
    IDLE,
    SCANNING,
    CONNECTING
}
