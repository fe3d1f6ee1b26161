/*
 * Handles a pull-to-refresh on the info screen by turning the spinner on and handing work to the
 * speech executor. The task is a TaskDispatcher with code 7, given the shared manager instance and
 * a new listener for the same activity.
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.concurrent.ThreadPoolExecutor;

import app.misc.TaskQueueHolder;
import app.misc.TextToSpeechManager;
import app.ui.TaskDispatcher;

import app.refresh.RefreshListener;

import work.opale.qcs.InfoActivity;

public final class InfoRefreshListener implements RefreshListener {
    public final InfoActivity activity;

    public InfoRefreshListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        InfoActivity activity = this.activity;
        ((SwipeRefreshLayout) activity.binding.swipeRefresh).setRefreshing(true);
        ThreadPoolExecutor executor = TextToSpeechManager.speechExecutor;
        TextToSpeechManager manager = TaskQueueHolder.instance;
        InfoRefreshListener listener = new InfoRefreshListener(activity);
        TextToSpeechManager.speechExecutor.execute(new TaskDispatcher(manager, 7, listener));
    }
}
