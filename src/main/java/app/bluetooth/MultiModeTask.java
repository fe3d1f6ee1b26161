package app.bluetooth;

import activity.BaseActivity;

import callbacks.IndexedCallback;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import core.EventPriority;

import events.EventRecordBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import metrics.DropReason;

import play.ReviewResultReceiver;
import play.ReviewToken;
import play.ReviewTokenData;

import result.ResultCallback;
import result.ResultData;

import shared.ContextBuilder;
import shared.SharedHolder;

import storage.EventStore;
import storage.MetadataEntry;
import storage.StoreConfig;
import storage.StoreFunction;
import storage.StoredEvent;

import sync.GuardedWork;

import tasks.CompleteListener;
import tasks.PendingTask;
import tasks.TaskSource;

import transport.EventContext;
import transport.EventRecord;

import upload.Uploader;

/**
 * One object serving four callback interfaces. Only execute switches on kind; apply, onResult and
 * onComplete each assume their own target and data types, so each instance must be built with the
 * objects its callback expects.
 */
public final class MultiModeTask implements ResultCallback, CompleteListener, GuardedWork, StoreFunction {
    public final int kind;
    public final Object target;
    public final Object data;

    public MultiModeTask(Object target, int kind, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public Object execute() {
        switch(this.kind) {
            case 3: {
                Uploader holder = (Uploader) this.target;
                EventStore store = (EventStore) holder.store;
                Iterable events = (Iterable) this.data;
                // Empty batch: no statement is compiled or run.
                if (events.iterator().hasNext()) {
                    String query = "DELETE FROM events WHERE _id in " + EventStore.toIdList(events);
                    store.getDatabase().compileStatement(query).execute();
                }
                return null;
            }
            default: {
                Uploader holder = (Uploader) this.target;
                // NullPointerException here if target is null, before any entry is recorded.
                holder.getClass();
                // data maps a String key to an Integer; each pair is recorded with the
                // INVALID_PAYLOD reason.
                Iterator iterator = ((Map) this.data).entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    ((EventStore) holder.metricsStore).recordDropped(((Integer) entry.getValue()).intValue(), DropReason.INVALID_PAYLOD, (String) entry.getKey());
                }

                return null;
            }
        }
    }

    @Override
    public final Object apply(Object input) {
        SQLiteDatabase database = (SQLiteDatabase) input;
        EventStore store = (EventStore) this.target;
        StoreConfig config = store.config;
        int limit = config.loadBatchSize;
        EventContext request = (EventContext) this.data;
        // First fills the batch from the requested priority, then tops it up from the other
        // priorities in EventPriority declaration order. With loadBatchSize 100 and 60 events
        // loaded here, the next priority may add up to 40. The returned list must be mutable, as
        // addAll and set are used on it.
        List<StoredEvent> events = store.loadEvents(database, request, limit);
        EventPriority[] eventPriorities = EventPriority.values();

        for (EventPriority eventPriority : eventPriorities) {
            if (eventPriority != request.priority) {
                int size = events.size();
                // Stops once the batch is full; later priorities are not queried.
                if ((config.loadBatchSize - size) <= 0) {
                    break;
                }

                ContextBuilder builder = EventContext.builder();
                builder.setName(request.name);
                if (eventPriority != null) {
                    builder.priority = eventPriority;
                    builder.extras = request.extras;
                    events.addAll(store.loadEvents(database, builder.build(), config.loadBatchSize - size));
                } else {
                    throw new NullPointerException("Null priority");
                }
            }
        }

        HashMap<Long, Set<MetadataEntry>> eventMetadata = new HashMap<>();
        StringBuilder stringBuilder = new StringBuilder("event_id");
        stringBuilder.append(" IN (");

        // For ids 4, 9 and 12 the clause becomes "event_id IN (4,9,12)"; commas go only between
        // ids.
        for (int i2 = 0; i2 < events.size(); ++i2) {
            stringBuilder.append(((StoredEvent) events.get(i2)).id);
            if (i2 < events.size() - 1) {
                stringBuilder.append(',');
            }
        }

        stringBuilder.append(')');
        Cursor query =
                database.query("event_metadata", new String[]{"event_id", "name", "value"}, stringBuilder.toString(), null, null, null, null);

        try {
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                // Rows are grouped per event id, so an event with several metadata rows gets one
                // set.
                Set<MetadataEntry> metadata = (Set) eventMetadata.get(eventId);
                if (metadata == null) {
                    metadata = new HashSet();
                    eventMetadata.put(eventId, metadata);
                }

                String name = query.getString(1);
                String value = query.getString(2);
                metadata.add(new MetadataEntry(name, value));
            }
        } finally {
            // Closed even if reading a row throws.
            query.close();
        }

        ListIterator<StoredEvent> iterator = events.listIterator();

        while (iterator.hasNext()) {
            StoredEvent stored = (StoredEvent) iterator.next();
            // Events without metadata stay as loaded.
            if (!eventMetadata.containsKey(stored.id)) {
                continue;
            }

            EventRecordBuilder recordBuilder = stored.event.toBuilder();
            long id = stored.id;
            Iterator<MetadataEntry> entries = ((Set<MetadataEntry>) eventMetadata.get(id)).iterator();

            while (entries.hasNext()) {
                MetadataEntry entry = entries.next();
                recordBuilder.addMetadata(entry.name, entry.value);
            }

            EventRecord record = recordBuilder.build();
            // Replaced in place with the same id and context, so list order and size do not
            // change.
            iterator.set(new StoredEvent(id, stored.context, record));
        }

        return events;
    }


    @Override
    public void onResult(Object result) {
        ResultData outcome = (ResultData) result;
        BluetoothHelper helper = (BluetoothHelper) target;
        Class cls = helper.targetClass;
        // -1 is Activity.RESULT_OK; any other code skips the launch.
        if (!(outcome.resultCode != -1)) {
            if(cls != null) {
                // data must be the activity passed in BluetoothHelper's constructor.
                BaseActivity activity = (BaseActivity) data;
                Intent intent = new Intent(
                        activity, cls);
                activity.startActivity(intent);
            }
        }
        // Cleared on every result, so a stored class is used at most once.
        helper.targetClass = null;
    }

    @Override
    public void onComplete(PendingTask task) {
        if (task.isSuccessful()) {
            ReviewToken reviewToken = (ReviewToken) task.getResult();
            SharedHolder manager = (SharedHolder) target;
            Object obj = data;
            ReviewTokenData tokenData = (ReviewTokenData) reviewToken;
            PendingTask flow;
            // A no-op token completes at once with a null result and shows no dialog.
            if (tokenData.noOp) {
                flow = new PendingTask();
                flow.setResult((Object) null);
            } else {
                Intent intent = new Intent((Activity) obj, (Class) PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", tokenData.confirmationIntent);
                intent.putExtra("window_flags", ((Activity) obj).getWindow().getDecorView().getWindowSystemUiVisibility());
                TaskSource source = new TaskSource();
                // source is handed to the receiver; its task is the one the listener below waits
                // on, as with the no-op path.
                intent.putExtra("result_receiver", new ReviewResultReceiver((Handler) manager.value, source));
                ((Activity) obj).startActivity(intent);
                flow = source.task;
            }

            flow.addCompleteListener(new IndexedCallback(15));
        } else {
            Exception exception = task.getException();
            // A failed token request is only logged; no review flow starts.
            Log.e("Utils", "ask for review Error : " + exception);
        }
    }
}
