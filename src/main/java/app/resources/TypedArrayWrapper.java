package app.resources;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.ArrayList;

/**
 * The call sounds (raw resources named call_*), shared by the whole app, and their player.
 * QueueSettings.soundId is an index into items.
 */
public final class TypedArrayWrapper {
    public static TypedArrayWrapper instance;

    public final Context context;
    public final ArrayList<Integer> items = new ArrayList<>();

    public TypedArrayWrapper(Context context) {
        this.context = context.getApplicationContext();
        // Raw ids start at the raw type's first id (0x7f130000).
        Resources resources = context.getResources();
        for (int id = 0x7f130000; id < 0x7f130040; id++) {
            try {
                if ("raw".equals(resources.getResourceTypeName(id))
                        && resources.getResourceEntryName(id).startsWith("call_")) {
                    items.add(id);
                }
            } catch (Resources.NotFoundException e) {
                // no resource with this id
            }
        }
    }

    /**
     * Plays the sound at this index (the first one for an index outside the list). The listener,
     * if any, runs when the sound ends, or at once when it cannot be played.
     */
    public final void select(int index, MediaPlayer.OnCompletionListener listener) {
        if (items.isEmpty()) {
            if (listener != null) listener.onCompletion(null);
            return;
        }
        int resId = items.get(index >= 0 && index < items.size() ? index : 0);
        MediaPlayer player = null;
        try {
            player = MediaPlayer.create(context, resId);
        } catch (RuntimeException e) {
            Log.e("TypedArrayWrapper", "play error: " + e.getMessage());
        }
        if (player == null) {
            if (listener != null) listener.onCompletion(null);
            return;
        }
        player.setOnCompletionListener(new SoundCompletion(listener));
        player.start();
    }

    /**
     * Frees the player, then hands over to the caller's listener.
     */
    static final class SoundCompletion implements MediaPlayer.OnCompletionListener {
        final MediaPlayer.OnCompletionListener next;

        SoundCompletion(MediaPlayer.OnCompletionListener next) {
            this.next = next;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
            if (next != null) next.onCompletion(mp);
        }
    }
}
