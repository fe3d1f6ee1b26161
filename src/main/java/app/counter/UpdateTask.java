/*
 * Refreshes one group of observers of a CounterController. The group is picked by the type code
 * given at construction, and ConnectionBase and CounterController post these tasks to the
 * controller's handler.
 */
package app.counter;

import app.device.connection.CounterData;

import viewmodel.CounterObserver;
import control.DisplayController;
import viewmodel.DisplayObserver;
import viewmodel.SettingsObserver;
import viewmodel.VirtualCountersObserver;

public final class UpdateTask implements Runnable {
    public final int type;
    public final CounterController counter;

    public UpdateTask(CounterController manager, int id) {
        type = id;
        counter = manager;
    }


    @Override
    public void run() {

        // Types 0, 1 and 2 push the counter data, the settings and the virtual counters. Type 3
        // sets every display's listening to true, and any other value sets it to false. The plain
        // observer lists are iterated directly, so they must not change while this runs.
        switch (type) {
            case 0:
                for (CounterObserver view : counter.counterObservers) {
                    view.viewModel.counterData.j(new CounterData(counter.counterName, counter.counterDisplay));
                }
                break;
            case 1:
                for (SettingsObserver view : counter.settingsObservers) {
                    view.settings.j((counter.settings));
                }
                break;
            case 2:

                for (VirtualCountersObserver view : counter.virtualCounterObservers) {
                    // Only observers of kind 0 forward the virtual counters
                    if (view.kind == 0) {
                        ((DisplayController) view.target).virtualCounters.i(counter.virtualCounters);
                    }
                }
                break;
            case 3:
                for (DisplayObserver view : counter.displays) {
                    view.model.listening.j(Boolean.TRUE);
                }
                break;
            default:
                for (DisplayObserver view : counter.displays) {
                    view.model.listening.j(Boolean.FALSE);
                }
        }
    }
}
