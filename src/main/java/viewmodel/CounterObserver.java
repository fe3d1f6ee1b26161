package viewmodel;

import control.DisplayController;

/**
 * Entry of CounterController.counterObservers: gets the counter name and shown flag.
 */
public final class CounterObserver {
    public final DisplayController viewModel;

    public CounterObserver(DisplayController viewModel) {
        this.viewModel = viewModel;
    }
}
