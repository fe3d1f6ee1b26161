/*
 * Shows the info screen with the app version, marked when the build is debuggable, and refreshes
 * its content through an InfoRefreshListener both on a swipe and on every resume. On resume it
 * shows the refresh indicator, then queues a TaskDispatcher with code 7 on the shared speech
 * executor.
 */
package work.opale.qcs;

import actions.ButtonClickListener;

import info.InfoBinding;

import app.ui.listeners.InfoRefreshListener;
import app.ui.listeners.BaseActivity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.misc.TextToSpeechManager;
import app.misc.TaskQueueHolder;
import app.misc.AppUtils;

import app.ui.TaskDispatcher;

public class InfoActivity extends BaseActivity {
    public InfoBinding binding;

    /**
     * Sets up the info screen
     * @param savedInstanceState Incoming state
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = InfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(R.string.drawer_info);

        ((TextView) binding.versionText).setText(
                AppUtils.isDebuggable(this) ? "2.5.2 (d)" : "2.5.2");

        ((Button) binding.actionButton).setOnClickListener(new ButtonClickListener(this, 3));
        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(new InfoRefreshListener(this));
    }

    /**
     * Refreshes the info in the background
     */
    @Override
    public final void onResume() {
        super.onResume();

        ((SwipeRefreshLayout) binding.swipeRefresh).setRefreshing(true);
        // Runs the task on the shared executor, off the main thread
        TextToSpeechManager queue = TaskQueueHolder.instance;
        // A new listener is created on each resume, and the indicator is already showing before
        // the task is queued, so it covers the whole refresh.
        InfoRefreshListener listener = new InfoRefreshListener(this);
        TextToSpeechManager.speechExecutor.execute(new TaskDispatcher(queue, 7, listener));

    }
}
