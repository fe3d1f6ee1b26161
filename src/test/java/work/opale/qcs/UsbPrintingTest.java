package work.opale.qcs;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static work.opale.qcs.TestSupport.idleUntil;
import static work.opale.qcs.TestSupport.indexOf;
import static work.opale.qcs.TestSupport.printFragment;
import static work.opale.qcs.TestSupport.savePrinter;

import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.view.View;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.util.ReflectionHelpers;

import usb.UsbOutputConnection;
import work.opale.qcs.database.AppDatabase;
import work.opale.qcs.fragment.PrintFragment;

/** USB ticket printing: permission request, grant broadcast, ESC/POS bytes on the bulk OUT endpoint. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UsbPrintingTest.RequestRecordingUsbManager.class)
public class UsbPrintingTest {

    /** ShadowUsbManager has no requestPermission; this records the request the system would show. */
    @Implements(UsbManager.class)
    public static class RequestRecordingUsbManager extends ShadowUsbManager {
        static UsbDevice device;
        static PendingIntent intent;

        @Implementation
        protected void requestPermission(UsbDevice device, PendingIntent intent) {
            RequestRecordingUsbManager.device = device;
            RequestRecordingUsbManager.intent = intent;
        }
    }

    private Application app;
    private UsbManager usb;
    private final ExecutorService reader = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        AppDatabase.INSTANCE = null;
        RequestRecordingUsbManager.device = null;
        RequestRecordingUsbManager.intent = null;
    }

    @After
    public void tearDown() {
        reader.shutdownNow();
        AppDatabase.INSTANCE = null;
    }

    @Test
    public void printAsksUsbPermissionAndPrintsTicketAfterGrant() throws Exception {
        UsbDevice printer = device("/dev/bus/usb/001/002", UsbConstants.USB_CLASS_PRINTER);
        shadowOf(usb).addOrUpdateUsbDevice(printer, false);
        saveUsbPrinter();
        PrintFragment fragment = startPrintScreen();
        int turn = fragment.viewModel.getTurn();

        // refused: the request is made, a denial broadcast prints nothing
        fragment.binding.printNextButton.performClick();
        assertSame(printer, RequestRecordingUsbManager.device);
        grant(false);
        assertNull(fragment.viewModel.ad);

        // allowed: the system fills the device and the grant into the app's broadcast
        RequestRecordingUsbManager.intent = null;
        fragment.binding.printNextButton.performClick();
        PendingIntent request = RequestRecordingUsbManager.intent;
        assertNotNull("permission requested", request);
        assertTrue(shadowOf(request).isBroadcast());
        assertEquals("work.opale.qcs.USB_PERMISSION", shadowOf(request).getSavedIntent().getAction());
        shadowOf(usb).addOrUpdateUsbDevice(printer, true);
        grant(true);

        byte[] ticket = readTicket(() -> fragment.viewModel.ad);
        assertEquals("starts with ESC @", 0, indexOf(ticket, new byte[]{0x1B, 0x40}));
        assertTrue("code page ESC t 16", indexOf(ticket, new byte[]{0x1B, 0x74, 16}) > 0);
        assertTrue("big turn", indexOf(ticket, ("\u001D!f" + turn + "\u001D!\u0000").getBytes(US_ASCII)) > 0);
        assertEquals("ends with the cut GS V", ticket.length - 3, indexOf(ticket, new byte[]{0x1D, 0x56, 0x01}));
        idleUntil(() -> fragment.binding.statusText.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.queue_passed), fragment.binding.statusText.getText().toString());
        assertEquals(turn + 1, fragment.viewModel.getTurn());
    }

    @Test
    public void noUsbPrinterAttachedShowsCheckPrinterAndPrintsNothing() {
        saveUsbPrinter();
        PrintFragment fragment = startPrintScreen();
        // nothing attached, then only a device without a printer interface (mass storage)
        for (int step = 0; step < 2; step++) {
            if (step == 1) {
                shadowOf(usb).addOrUpdateUsbDevice(device("/dev/bus/usb/001/003", UsbConstants.USB_CLASS_MASS_STORAGE), true);
            }
            fragment.binding.printButton.performClick();
            ShadowLooper.idleMainLooper();
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(alert);
            assertTrue(alert.isShowing());
            assertEquals(app.getString(R.string.checkPrinter), shadowOf(alert).getMessage().toString());
            alert.dismiss();
            assertNull("no permission asked", RequestRecordingUsbManager.intent);
            assertNull(fragment.viewModel.ad);
            assertFalse("no print job", fragment.dialog.isShowing());
            assertTrue(fragment.binding.printButton.isEnabled());
        }
    }

    @Test
    public void addScreenUsbTestPrintAfterGrant() throws Exception {
        shadowOf(usb).addOrUpdateUsbDevice(device("/dev/bus/usb/002/002", UsbConstants.USB_CLASS_PRINTER), false);
        PrinterAddActivity add = Robolectric.buildActivity(PrinterAddActivity.class).setup().get();
        add.binding.modeGroup.check(R.id.radio_usb);
        add.binding.confirmButton.performClick();
        assertNotNull("permission requested", RequestRecordingUsbManager.intent);
        grant(true);

        byte[] ticket = readTicket(() -> add.viewModel.ad);
        assertEquals(0, indexOf(ticket, new byte[]{0x1B, 0x40}));
        assertTrue("test number 15", indexOf(ticket, new byte[]{0x1D, 0x21, 0x66, '1', '5'}) > 0);
        String done = app.getString(R.string.lbl_connection_idle);
        idleUntil(() -> done.equals(add.progressBinding.statusText.getText().toString()));
        assertTrue(add.binding.confirmButton.isEnabled());
    }

    // ---- helpers ----

    /** A USB device with one interface of the class, with a bulk OUT endpoint. */
    private static UsbDevice device(String name, int interfaceClass) {
        UsbInterface iface = new UsbInterface(0, 0, "iface", interfaceClass, 1, 2);
        iface.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "config", 0, 50);
        config.setInterfaces(new UsbInterface[]{iface});
        IUsbSerialReader serial = new IUsbSerialReader.Stub() {
            @Override
            public String getSerial(String packageName) {
                return "1";
            }
        };
        return new UsbDevice.Builder(name, 0x0416, 0x5011, 0, 0, 0, "Maker", "Printer", "1.0",
                new UsbConfiguration[]{config}, "1", false, false, false, false, false).build(serial);
    }

    /** What UsbService does after the user's answer: sends the app's intent with device and result. */
    private void grant(boolean granted) throws Exception {
        Intent fillIn = new Intent()
                .putExtra(UsbManager.EXTRA_DEVICE, RequestRecordingUsbManager.device)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted);
        RequestRecordingUsbManager.intent.send(app, 0, fillIn);
        ShadowLooper.idleMainLooper();
    }

    /** Reads what the print job writes to the bulk OUT endpoint, up to the cut. */
    private byte[] readTicket(java.util.function.Supplier<Object> held) throws Exception {
        idleUntil(() -> held.get() instanceof UsbOutputConnection && ((UsbOutputConnection) held.get()).a != null);
        UsbDeviceConnection connection = ReflectionHelpers.getField(((UsbOutputConnection) held.get()).a, "connection");
        InputStream in = shadowOf(connection).getOutgoingDataStream();
        Future<byte[]> ticket = reader.submit(() -> TestSupport.readTicket(in));
        return ticket.get(20, TimeUnit.SECONDS);
    }

    private static void saveUsbPrinter() {
        savePrinter("USB-Printer", 1, null, 0);
    }

    private PrintFragment startPrintScreen() {
        PrintFragment fragment = printFragment(Robolectric.buildActivity(PrintActivity.class).setup().get());
        idleUntil(() -> fragment.adapter.getCount() > 0);
        return fragment;
    }
}
