// Stand-in for UMP internal executor: runs consent tasks one at a time on a background thread.
package consentinfo;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ConsentExecutor implements Executor {
    private final ExecutorService service = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "consent");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable task) {
        service.execute(task);
    }
}
