package callback;

import app.device.listener.StateListener;

/**
 * Turn/count listener of a manager. Kind 0: DisplayService, which keeps its registration only;
 * kind 1: control.DisplayController, which shows (and announces) each new turn; kind 2:
 * app.controller.CounterController, which also shows the waiting count.
 */
public final class DeviceStateListener implements StateListener {
    public final Object target;
    public final int kind;

    public DeviceStateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    private void publish(int turn, int count) {
        if (kind == 1) {
            ((control.DisplayController) target).publishCounter(turn, count);
        } else if (kind == 2) {
            ((app.controller.CounterController) target).publishCounter(turn, count);
        }
    }

    @Override
    public final void onStateChanged(int turn, int state, int count) {
        if (kind == 2) {
            publish(turn, count);
        }
    }

    @Override
    public final void onTurnChanged(int turn, int state, int count) {
        publish(turn, count);
    }

    @Override
    public final void onCountChanged(int turn, int state, int count) {
        if (kind == 2) {
            publish(turn, count);
        }
    }
}
