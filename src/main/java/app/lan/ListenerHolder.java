/*
 * Holds a single process-wide ListenerRegistry, built with the argument 16, in LISTENERS.
 */
package app.lan;

import app.listeners.ListenerRegistry;

public abstract class ListenerHolder {
    public static final ListenerRegistry LISTENERS = new ListenerRegistry(16);
}
