package observers;

import androidx.lifecycle.Observer;

/**
 * An observer that only keeps a LiveData active (kind 9: the multi display's controller storage);
 * the values need no action.
 */
public final class IndexedObserver implements Observer {

    public IndexedObserver(int kind) {
    }

    @Override
    public final void onChanged(Object value) {
    }
}
