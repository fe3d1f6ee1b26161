package callback;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.function.Consumer;

import work.opale.qcs.service.RemoteControlService;

/**
 * Consumer of RemoteControlService's message queue (kind 7): shows each message as a short toast,
 * on the main thread.
 */
public final class ServiceCallback implements Consumer<String> {
    public final RemoteControlService service;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ServiceCallback(RemoteControlService service, int kind) {
        this.service = service;
    }

    @Override
    public final void accept(String message) {
        handler.post(() -> Toast.makeText(service, message, Toast.LENGTH_SHORT).show());
    }
}
