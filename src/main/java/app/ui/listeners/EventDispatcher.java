package app.ui.listeners;

import java.util.concurrent.CopyOnWriteArrayList;

import events.ChangeListener;
import host.FragmentController;

/** Holds an enabled flag, registered listeners and a target with its kind. */
public final class EventDispatcher
{
    public int kind;
    public final CopyOnWriteArrayList listeners;
    public ChangeListener listener;
    public Object target;
    public boolean ordered;

    public EventDispatcher(final BaseActivity activity, final int kind) {
        this(true);
        this.kind = kind;
        target = activity;
    }

    public EventDispatcher(final boolean ordered) {
        this.ordered = ordered;
        listeners = new CopyOnWriteArrayList();
    }

    public EventDispatcher(final FragmentController activity) {
        this(false);
        kind = 7;
        target = activity;
    }
}
