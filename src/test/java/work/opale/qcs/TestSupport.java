package work.opale.qcs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import app.device.connection.QueueDevice;
import callback.Callback;
import printer.PrinterConfig;
import work.opale.qcs.fragment.PrintFragment;
import work.opale.qcs.service.DisplayService;
import work.opale.qcs.service.RemoteControlService;

/** Helpers the test classes share: screens, services, waits, lists, tickets and printers. */
final class TestSupport {
    private TestSupport() {
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T start(Class<T> cls) {
        return start(null, cls);
    }

    static <T extends Activity> T start(Intent intent) {
        return start(null, intent);
    }

    /** Starts the screen from an Intent as Android does; kept (if not null) gets its controller. */
    static <T extends Activity> T start(List<ActivityController<?>> kept, Class<T> cls) {
        return start(kept, new Intent(app(), cls));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(List<ActivityController<?>> kept, Intent intent) {
        Class<T> cls;
        try {
            cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        if (kept != null) {
            kept.add(c);
        }
        T a = c.setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** Starts the screen of this class that the app asked Android to start. */
    static <T extends Activity> T startNext(List<ActivityController<?>> kept, Class<T> cls) {
        Intent shown = shadowOf(app()).getNextStartedActivity();
        while (shown != null && (shown.getComponent() == null
                || !cls.getName().equals(shown.getComponent().getClassName()))) {
            shown = shadowOf(app()).getNextStartedActivity();
        }
        assertNotNull(cls.getSimpleName() + " started", shown);
        return start(kept, shown);
    }

    /** Android starts the service the screen asked for. */
    static void startServiceFromIntent(List<ServiceController<?>> kept) {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            ServiceController<?> c = DisplayService.class.getName().equals(intent.getComponent().getClassName())
                    ? Robolectric.buildService(DisplayService.class, intent)
                    : Robolectric.buildService(RemoteControlService.class, intent);
            kept.add(c);
            c.create().startCommand(0, 1);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Destroys the started screens, then the started services. */
    static void stopAll(List<ActivityController<?>> activities, List<ServiceController<?>> services) {
        for (ActivityController<?> c : activities) {
            try {
                c.pause().stop().destroy();
            } catch (Throwable ignored) {
            }
        }
        for (ServiceController<?> c : services) {
            try {
                c.destroy();
            } catch (Throwable ignored) {
            }
        }
    }

    /** The services' statics as in a fresh process with no service running. */
    static void clearServiceStatics() {
        DisplayService.running = false;
        RemoteControlService.running = false;
        RemoteControlService.contentActivity = null;
    }

    /** No service screen to jump to (other tests may have opened one). */
    static void clearServiceScreens() {
        DisplayService.activityClass = null;
        RemoteControlService.contentActivity = null;
    }

    /** Runs the main looper until the condition holds, for at most millis. */
    static void waitFor(long millis, String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + millis;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The printing tests' wait: at most 20 s. */
    static void idleUntil(BooleanSupplier condition) {
        waitFor(20000, "the condition", condition);
    }

    /** A tap on the device's row of the list. */
    static void tap(DevicesSelectActivity select, QueueDevice device) {
        row(select.binding.rvDevices, select.adapter.items.indexOf(device)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Row i of a list (the list's scroller holds the rows). */
    static View row(View list, int i) {
        ViewGroup scroller = (ViewGroup) ((ViewGroup) list).getChildAt(0);
        return ((ViewGroup) scroller.getChildAt(0)).getChildAt(i);
    }

    /** The shown TextView whose text is exactly text, or null. */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown() ? (TextView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean hasText(View view, String text) {
        return findText(view, text) != null;
    }

    static int indexOf(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Reads one ticket: the bytes up to the cut command (GS V 1); null if the stream ends first. */
    static byte[] readTicket(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b;
        int last3 = 0;
        while ((b = in.read()) >= 0) {
            out.write(b);
            last3 = (last3 << 8 | b) & 0xFFFFFF;
            if (last3 == 0x1D5601) {
                return out.toByteArray();
            }
        }
        return null;
    }

    /** Queues the tickets read from in, at most max of them, until the stream ends. */
    static void queueTickets(InputStream in, BlockingQueue<byte[]> tickets, int max) {
        try {
            byte[] ticket;
            while (max-- > 0 && (ticket = readTicket(in)) != null) {
                tickets.add(ticket);
            }
        } catch (IOException e) {
            // the test fails on the missing ticket
        }
    }

    /** Saves a printer row of this type with the app's default ticket settings. */
    static void savePrinter(String name, int type, String address, int port) {
        PrinterConfig config = new PrinterConfig();
        config.name = name;
        config.type = type;
        config.address = address;
        config.port = port;
        config.dpi = 203;
        config.width = 48f;
        config.charsPerLine = 32;
        config.charsetName = "windows-1252";
        config.charsetId = 16;
        new Callback(app()).insert(config);
    }

    static PrintFragment printFragment(PrintActivity activity) {
        return (PrintFragment) activity.getSupportFragmentManager().findFragmentById(R.id.print_fragment);
    }
}
