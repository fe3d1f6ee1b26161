package app.ui.listeners;

/**
 * The screen that owns a pairing dialog, menu or list listener; every BaseActivity is one. The
 * listeners cast it back to the screen their mode names.
 */
public interface DisplayHost {
}
