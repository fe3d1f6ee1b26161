package completion;

import G3.l_2;

import H3.g_2;

import O3.F_2;
import O3.G_2;
import O3.i_2;
import O3.u_2;

import java.util.concurrent.CancellationException;

import v3.f_2;

import w.h_2;
import w.j;

/**
 * Completion callback: the argument is the failure cause, or null when the job finished normally.
 */
public final class JobCompletionHandler extends g_2 implements l_2 {
    public final h_2 completer;
    public final u_2 job;

    public JobCompletionHandler(h_2 completer, u_2 job) {
        super(1);
        this.completer = completer;
        this.job = job;
    }

    @Override
    public final Object f(Object o) {
        Throwable exception = (Throwable) o;
        
        h_2 localCompleter = completer;
        if (exception != null) {
            // Cancellation becomes cancel(true), which may interrupt the running task; any other
            // cause fails the future with that exception.
            if (exception instanceof CancellationException) {
                localCompleter.d = true;
                j future = localCompleter.b;
                // The completer's references are cleared only when the future accepted this
                // outcome; d is set either way.
                if (future != null && future.m.cancel(true)) {
                    localCompleter.a = null;
                    localCompleter.c = null;
                    localCompleter.b = null;
                }
            } else {
                localCompleter.d = true;
                j future = localCompleter.b;
                if (future != null && future.m.j(exception)) {
                    localCompleter.a = null;
                    localCompleter.c = null;
                    localCompleter.b = null;
                }
            }
        } else {
            Object result = job.p();
            Object finalVal;
            // An F_2 result here means the job has not finished, so this is an illegal state.
            if (result instanceof F_2) {
                throw new IllegalStateException("This job has not completed yet");
            } else if (result instanceof i_2) {
                // An i_2 result carries the job's failure, which is rethrown unchanged.
                throw sneakyThrow(((i_2) result).a);
            } else {
                if (result instanceof G_2 && ((G_2) result).a != null) {
                    result = ((G_2) result).a;
                }
                finalVal = result;
                // A null result is swapped for w.g_2.r so the compare-and-set against null can
                // tell a set value from an unset one.
                if (finalVal == null) {
                    finalVal = w.g_2.r;
                }

                localCompleter.d = true;
                j future = localCompleter.b;
                // Sets the result on the underlying future with a compare-and-set, then completes it.
                if (future != null && w.g_2.q.j(future.m, null, finalVal)) {
                    w.g_2.d(future.m);
                    localCompleter.a = null;
                    localCompleter.c = null;
                    localCompleter.b = null;
                }
            }
        }
        return f_2.c;
    }

    // Rethrows the job's failure cause without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
