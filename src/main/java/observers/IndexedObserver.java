package observers;

import androidx.lifecycle.Observer;

/**
 * An observer that only keeps a LiveData active (kind 9: the multi display's controller storage);
 * the values need no action.
 */
public final class IndexedObserver implements Observer {
    public final int kind;

    public IndexedObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
    }
}
