package app.listener;

import app.message.Message;

/**
 * Callback invoked with each Message event delivered to it.
 */
public interface EventListener {

    void onEvent(Message event);
}
