/*
 * Inflates the Info layout and keeps its version text, speech-language text and install button.
 * Each child is resolved by id, and any missing one fails with a NullPointerException that names
 * it.
 */
package info;

import static databinding.RequiredViews.require;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import work.opale.qcs.R;

/**
 * View binding of the Info screen (layout activity_info): pull to refresh around the version, the
 * speech languages found and the button that installs speech data.
 */
public final class InfoBinding {
    public final SwipeRefreshLayout root;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView versionText;
    public final TextView ttsLanguagesText;
    public final Button actionButton;

    private InfoBinding(SwipeRefreshLayout root, TextView versionText, TextView ttsLanguagesText,
            Button actionButton) {
        this.root = root;
        // The refresh layout is the root itself, so swipeRefresh and root are the same object and
        // need no lookup.
        this.swipeRefresh = root;
        this.versionText = versionText;
        this.ttsLanguagesText = ttsLanguagesText;
        this.actionButton = actionButton;
    }

    public SwipeRefreshLayout getRoot() {
        return root;
    }

    public static InfoBinding inflate(LayoutInflater inflater) {
        // Inflated detached, with no parent, so the caller attaches it.
        View rootView = inflater.inflate(R.layout.activity_info, null, false);
        // The top element must be a SwipeRefreshLayout, or the cast throws.
        return new InfoBinding((SwipeRefreshLayout) rootView,
                require(rootView, R.id.info_version),
                require(rootView, R.id.tts_languages),
                require(rootView, R.id.install_tts_button));
    }
}
