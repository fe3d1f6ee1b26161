/*
 * Runs a delayed step of a pull-to-refresh, as posted by DevicesSelectObserver.onRefresh. Mode 0
 * stops the swipe refresh spinner, and any other mode asks the view model to refresh.
 */
package app.ui.listeners;

import work.opale.qcs.DevicesSelectActivity;

public final class DevicesSelectRefreshTask implements Runnable {
    public final int mode;
    public final DevicesSelectActivity activity;

    public DevicesSelectRefreshTask(DevicesSelectActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                this.activity.binding.swipeRefreshLayout.setRefreshing(false);
                return;
            }

            default: {
                this.activity.viewModel.refresh();
                return;
            }
        }
    }
}
