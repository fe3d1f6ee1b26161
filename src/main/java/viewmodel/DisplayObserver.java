package viewmodel;

import control.DisplayController;

/**
 * Entry of CounterController.displays: told when the display server is up or down.
 */
public final class DisplayObserver {
    public final DisplayController model;

    public DisplayObserver(DisplayController model) {
        this.model = model;
    }
}
