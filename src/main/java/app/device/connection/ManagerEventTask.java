package app.device.connection;

import android.util.Pair;

import app.backend.TransportBackend;
import app.common.ScheduleCallback;
import app.device.listener.DeviceListener;
import app.device.listener.TransportListener;
import app.display.SettingsPublisher;
import app.emoji.EmojiConfig;
import app.emoji.EmojiLoader;
import app.emoji.FontMetadataLoader;
import app.emoji.MetadataCallback;
import app.emoji.MetadataLoader;
import app.event.EventRequest;
import app.event.TransportEvent;
import app.font.FontConfigFactory;
import app.loading.LoadListener;
import app.scheduling.EventScheduler;
import app.scheduling.ScheduleTask;
import app.storage.EventStore;
import app.sync.Guard;
import app.ui.DeviceViewModel;
import app.ui.SettingsObserver;

import java.util.Iterator;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import work.opale.qcs.core.command.Command;

/**
 * Runs one of several callbacks, selected by {@code kind}, with up to three arguments.
 */
public final class ManagerEventTask implements Runnable {

    public final Object payload;
    public final Object second;
    public final Object first;
    public final int kind;

    public ManagerEventTask(DeviceManager first, QueueDevice second, Object payload, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.payload = payload;
    }

    /**
     * Each branch casts first, second and payload to the types its kind expects; building a task
     * with mismatched objects throws ClassCastException here.
     */
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Kind 0: the payload is a Command, forwarded with the device to every transport
                // listener.
                Iterator i1 = ((DeviceManager) this.first).transportListeners.iterator();

                while (i1.hasNext()) {
                    TransportListener listener = (TransportListener) i1.next();
                    listener.onCommand((Command) this.payload, (QueueDevice) this.second);
                }
                return;
            }
            case 1: {
                // Kind 1: the payload is an Exception, for example a failed write, and each device
                // listener receives it with the device.
                Iterator i2 = ((DeviceManager) this.first).listeners.iterator();

                while (i2.hasNext()) {
                    DeviceListener listener = (DeviceListener) i2.next();
                    Exception exception = (Exception) this.payload;
                    listener.onError((QueueDevice) this.second, exception);
                }
                return;
            }
            case 2: {
                // Kind 2: pairs the device with its settings and pushes the pair into each
                // observer's model.
                Iterator i3 = ((SettingsPublisher) this.first).settingsObservers.iterator();

                while (i3.hasNext()) {
                    SettingsObserver observer = (SettingsObserver) i3.next();
                    DeviceViewModel model = observer.model;
                    model.getClass();

                    QueueSettings settings = (QueueSettings) this.payload;
                    QueueDevice device = (QueueDevice) this.second;
                    Pair pair = new Pair<>(device, settings);
                    model.settings.j(pair);
                }
                return;
            }
            case 3: {
                EmojiLoader loader = (EmojiLoader) this.first;
                LoadListener callback = (LoadListener) this.payload;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.second;
                loader.getClass();
                // Kind 3: second is the executor. If the font config is absent or anything is
                // thrown, the callback gets the failure and the executor is shut down.
                try {
                    EmojiConfig config = FontConfigFactory.create(loader.context);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    MetadataLoader metadataLoader = (MetadataLoader) config.metadataLoader;
                    FontMetadataLoader fontLoader = (FontMetadataLoader) metadataLoader;
                    // Setting this under the loader's lock makes the executor visible to any code
                    // that synchronizes on the same lock.
                    synchronized (fontLoader.lock) {
                        fontLoader.executor = executor;
                    }

                    ((MetadataLoader) config.metadataLoader).load(new MetadataCallback(callback, executor));
                } catch (Throwable t) {
                    callback.onLoadFailed(t);
                    executor.shutdown();
                }
                return;
            }
            default: {
                // Kind 4 and any other value: the backend is looked up by the event's backend
                // name. An unknown name is only logged and the event is dropped.
                EventRequest event = (EventRequest) this.payload;
                String scheme = event.backendName;
                TransportEvent connection = (TransportEvent) this.second;
                EventScheduler dispatcher = (EventScheduler) this.first;
                dispatcher.getClass();
                Logger logger = EventScheduler.LOGGER;

                try {
                    TransportBackend backend = dispatcher.registry.get(scheme);
                    if (backend == null) {
                        String message = "Transport backend '" + scheme + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                    } else {
                        TransportEvent result = ((app.upload.DefaultBackend) backend).decorate(connection);
                        Guard executor = dispatcher.guard;
                        ScheduleTask task = new ScheduleTask(dispatcher, event, result, 0);
                        ((EventStore) executor).runCritical(task);
                    }
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    return;
                }
            }
        }
    }

    /**
     * The argument order is first, payload, second, unlike the manager form above, which takes
     * first, second, payload.
     */
    public ManagerEventTask(Object first, Object payload, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.payload = payload;
        this.second = second;
    }

    /**
     * Always kind 4. The ScheduleCallback argument is not kept.
     */
    public ManagerEventTask(EventScheduler first, EventRequest payload, ScheduleCallback ignored, TransportEvent second) {
        this.kind = 4;
        this.first = first;
        this.payload = payload;
        this.second = second;
    }
}
