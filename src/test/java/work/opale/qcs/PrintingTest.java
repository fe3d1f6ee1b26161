/*
 * Exercises the print screen, the printer add and edit screens and the ticket builder, checking
 * both the UI state and the bytes or markup they produce. The TCP tests bind a loopback
 * ServerSocket on a free port and save a printer row pointing at it. A single background executor
 * then reads tickets into a blocking queue, which the test polls with a timeout. Each test clears
 * the static database instance before and after, so every test works on its own database.
 * startPrintScreen waits for the asynchronous printers query before returning, and rows and
 * waitForRows read the table directly through the DAO to see saves and deletes made on the
 * database thread.
 */
package work.opale.qcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static work.opale.qcs.TestSupport.idleUntil;
import static work.opale.qcs.TestSupport.indexOf;
import static work.opale.qcs.TestSupport.printFragment;
import static work.opale.qcs.TestSupport.queueTickets;
import static work.opale.qcs.TestSupport.savePrinter;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppHelper;
import callback.Callback;
import printer.PrinterConfig;
import work.opale.qcs.database.AppDatabase;
import work.opale.qcs.fragment.PrintFragment;

/** The ticket printing jobs: print screen over TCP, printers table through the add/edit screens, ticket content. */
@RunWith(RobolectricTestRunner.class)
public class PrintingTest {

    private Application app;
    /**
     * One worker thread runs readTickets, so the blocking accept and reads stay off the test
     * thread while the print screen connects.
     */
    private final ExecutorService server = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() {
        // Used for string and color lookups and, through shadowOf, to read the activities the
        // screens start.
        app = RuntimeEnvironment.getApplication();
        // The database instance is static; each test has a fresh app and data directory.
        AppDatabase.INSTANCE = null;
    }

    @After
    public void tearDown() {
        // Stops the reader task so it does not outlive the test that started it.
        server.shutdownNow();
        AppDatabase.INSTANCE = null;
    }

    @Test
    public void printWithAdvanceSendsTicketOverTcpAndAdvancesTurn() throws Exception {
        // Seeds the stored turn and intro text before the screen starts; commit writes
        // synchronously, so the print screen reads these values when it is created.
        AppHelper.prefs.edit().putInt("print_turn", 7).putString("print_intro_content", "Hello queue").commit();
        // Port 0 takes any free port, the backlog is 1 and only the loopback address is bound; the
        // try block closes the socket when the test ends.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            saveTcpPrinter("Counter printer", socket.getLocalPort());
            BlockingQueue<byte[]> tickets = new LinkedBlockingQueue<>();
            // The reader blocks in accept until the print screen opens its connection.
            server.execute(() -> readTickets(socket, tickets));

            PrintFragment fragment = startPrintScreen();
            // The counter starts from the seeded turn 7.
            assertEquals("7", fragment.binding.counterText.getText().toString());
            // "print and next" button
            fragment.binding.printNextButton.performClick();
            // Printing runs off the main thread; the status text becoming visible marks the end of
            // the job.
            idleUntil(() -> fragment.binding.statusText.getVisibility() == View.VISIBLE);

            assertEquals(app.getString(R.string.queue_passed), fragment.binding.statusText.getText().toString());
            assertTrue(fragment.binding.printButton.isEnabled());
            // Print-and-next moves the turn from 7 to 8, in the view model, on screen and in the
            // stored preference.
            assertEquals(8, fragment.viewModel.getTurn());
            assertEquals("8", fragment.binding.counterText.getText().toString());
            assertEquals(8, AppHelper.prefs.getInt("print_turn", 0));

            // poll returns null if no ticket arrives within 15 seconds, and assertNotNull then
            // fails the test.
            byte[] bytes = tickets.poll(15, TimeUnit.SECONDS);
            assertNotNull(bytes);
            // Index 0 means the initialise command is the very first thing sent.
            assertEquals("starts with ESC @", 0, indexOf(bytes, new byte[]{0x1B, 0x40}));
            assertTrue("code page ESC t 16", indexOf(bytes, new byte[]{0x1B, 0x74, 16}) > 0);
            // big-6 font: GS ! 0x66, the turn printed (7, before the advance), then back to normal size
            assertTrue("big number 7", indexOf(bytes, new byte[]{0x1D, 0x21, 0x66, '7', 0x1D, 0x21, 0x00}) > 0);
            // The intro text seeded in the preferences appears in the ticket body.
            assertTrue(indexOf(bytes, "Hello queue".getBytes(StandardCharsets.US_ASCII)) > 0);
            assertTrue(indexOf(bytes, "--------------------------------\n".getBytes(StandardCharsets.US_ASCII)) > 0);
            assertTrue(indexOf(bytes, "Thank you for your patience.".getBytes(StandardCharsets.US_ASCII)) > 0);
            // The cut command starting at length - 3 means nothing follows these three bytes.
            assertEquals("ends with the cut GS V", bytes.length - 3, indexOf(bytes, new byte[]{0x1D, 0x56, 0x01}));

            // plain print on the connection kept open: the turn 8 is printed, the turn stays
            fragment.binding.statusText.setVisibility(View.INVISIBLE);
            // The status was hidden just above, so the wait below stops on this print's own result
            // rather than on the earlier one.
            fragment.binding.printButton.performClick();
            idleUntil(() -> fragment.binding.statusText.getVisibility() == View.VISIBLE);
            // readTickets accepts only one client, so a second ticket arriving proves the same
            // socket was reused; it carries turn 8.
            assertTrue(indexOf(tickets.poll(15, TimeUnit.SECONDS), new byte[]{0x1D, 0x21, 0x66, '8', 0x1D, 0x21, 0x00}) > 0);
            // A plain print leaves the turn where it was.
            assertEquals(8, fragment.viewModel.getTurn());
        }
    }

    @Test
    public void printErrorShowsErrorStateAndKeepsTurn() throws Exception {
        int port;
        // Binds a free port and closes it at once, so nothing listens there and the connection
        // attempt fails.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        saveTcpPrinter("Gone printer", port);
        PrintFragment fragment = startPrintScreen();
        // The starting turn is recorded so the test can show that a failed print-and-next does not
        // advance it.
        int turn = fragment.viewModel.getTurn();

        fragment.binding.printNextButton.performClick();
        idleUntil(() -> fragment.binding.statusText.getVisibility() == View.VISIBLE);

        assertEquals(app.getString(R.string.print_error_connection), fragment.binding.statusText.getText().toString());
        // The error text is shown in the red text color.
        assertEquals(app.getColor(R.color.text_red), fragment.binding.statusText.getCurrentTextColor());
        assertTrue(fragment.binding.printButton.isEnabled());
        assertTrue(fragment.binding.printNextButton.isEnabled());
        // The fragment's dialog is closed after the failure, and both print buttons are enabled
        // again for a retry.
        assertFalse(fragment.dialog.isShowing());
        assertEquals(turn, fragment.viewModel.getTurn());
        assertEquals(String.valueOf(turn), fragment.binding.counterText.getText().toString());
    }

    @Test
    public void noPrinterShowsDialogThatOpensAddScreen() {
        // The printers table is empty in this test, so the no-printer dialog appears as soon as
        // the screen starts.
        PrintFragment fragment = startPrintScreen();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no-printer dialog", dialog);
        assertTrue(dialog.isShowing());
        // With no rows the printer spinner is disabled.
        assertFalse(fragment.binding.printerSpinner.isEnabled());

        // pressing print without a printer shows it again, nothing is sent
        dialog.dismiss();
        fragment.binding.printButton.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // A new dialog object is shown; the dismissed one is not reused.
        assertTrue(again != dialog && again.isShowing());
        assertNull(fragment.viewModel.ad);

        // The positive button closes the dialog and starts the add-printer screen.
        again.findViewById(R.id.positive_button).performClick();
        assertFalse(again.isShowing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PrinterAddActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void addEditDeletePrinterThroughScreens() {
        // add: IP form, save
        PrinterAddActivity add = Robolectric.buildActivity(PrinterAddActivity.class).setup().get();
        // Choosing the IP mode prefills the name field with IP-Printer.
        add.binding.modeGroup.check(R.id.radio_ip);
        assertEquals("IP-Printer", add.binding.name.getText().toString());
        add.binding.name.setText("Front desk");
        add.binding.address.setText("127.0.0.1");
        add.binding.port.setText("9100");
        assertTrue(add.binding.saveButton.isEnabled());
        add.binding.saveButton.performClick();
        // A valid form is saved and the screen finishes.
        assertTrue(add.isFinishing());

        // The insert runs on the database thread, so the test polls until exactly one row exists.
        PrinterConfig row = waitForRows(1).get(0);
        assertEquals("Front desk", row.name);
        // This is the same type value that saveTcpPrinter passes for a network printer.
        assertEquals(2, row.type);
        assertEquals("127.0.0.1", row.address);
        assertEquals(9100, row.port);
        // The dpi, width, characters-per-line and charset values are the add screen's defaults,
        // saved unchanged.
        assertEquals(203, row.dpi);
        assertEquals(48f, row.width, 0f);
        assertEquals(32, row.charsPerLine);
        assertEquals("windows-1252", row.charsetName);
        assertEquals(16, row.charsetId);

        // edit: from the print screen's printer row, change, save
        PrintFragment fragment = startPrintScreen();
        assertEquals(1, fragment.adapter.getCount());
        // Opens the edit screen from the edit button in the spinner's first drop-down row.
        rowButton(fragment, R.id.printer_edit).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(PrinterEditActivity.class.getName(), edit.getComponent().getClassName());
        // Building the edit activity from the captured intent passes it the printerConfig extra.
        PrinterEditActivity editor = Robolectric.buildActivity(PrinterEditActivity.class, edit).setup().get();
        assertEquals("Front desk", editor.binding.nameInput.getText().toString());
        // A network printer shows the manual address section.
        assertEquals(View.VISIBLE, editor.binding.manualGroup.getVisibility());
        editor.binding.nameInput.setText("Back desk");
        editor.binding.portInput.setText("9101");
        editor.binding.dpiInput.setText("180");
        // the "save" button (held in the field named testButton)
        editor.binding.testButton.performClick();
        assertTrue(editor.isFinishing());
        // The update is asynchronous, so the test polls until the new name is stored.
        idleUntil(() -> "Back desk".equals(rows().get(0).name));
        PrinterConfig updated = rows().get(0);
        // The id is unchanged, so the row was updated in place rather than added again.
        assertEquals(row.id, updated.id);
        assertEquals(9101, updated.port);
        assertEquals(180, updated.dpi);
        // Fields that were not edited keep their stored values.
        assertEquals("127.0.0.1", updated.address);
        // The print screen's adapter reloads the changed row from the table.
        idleUntil(() -> "Back desk".equals(((PrinterConfig) fragment.adapter.getItem(0)).name));

        // delete: row's delete button, confirm
        rowButton(fragment, R.id.printer_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        // Confirming the dialog deletes the row; the test then waits for the empty table and the
        // emptied adapter.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRows(0);
        idleUntil(() -> fragment.adapter.getCount() == 0);
        // Once the last printer is gone the spinner is disabled again.
        assertFalse(fragment.binding.printerSpinner.isEnabled());
    }

    @Test
    public void saveAndTestAreEnabledOnlyForValidForms() {
        PrinterAddActivity add = Robolectric.buildActivity(PrinterAddActivity.class).setup().get();
        // Bluetooth is checked first and nothing is selected: no name, invalid
        assertFalse(add.binding.saveButton.isEnabled());
        add.binding.name.setText("BT");
        assertFalse("Bluetooth needs a selected device", add.binding.saveButton.isEnabled());
        // USB mode prefills USB-Printer and needs no address, so both buttons become enabled.
        add.binding.modeGroup.check(R.id.radio_usb);
        assertEquals("USB-Printer", add.binding.name.getText().toString());
        assertTrue(add.binding.saveButton.isEnabled());
        assertTrue(add.binding.confirmButton.isEnabled());
        add.binding.modeGroup.check(R.id.radio_ip);
        // Switching to IP mode makes the address required.
        assertFalse("IP needs an address", add.binding.saveButton.isEnabled());
        add.binding.address.setText("printer.local");
        // 70000 is above the highest TCP port, 65535, so the form is invalid until the port is
        // 9100.
        add.binding.port.setText("70000");
        assertFalse("port out of range", add.binding.saveButton.isEnabled());
        add.binding.port.setText("9100");
        assertTrue(add.binding.saveButton.isEnabled());
        assertTrue(add.binding.confirmButton.isEnabled());
        // Pairs of a binding field name and an invalid value; each pair is set alone and then
        // undone, so only one field is wrong at a time.
        String[][] bad = {{"name", " "}, {"width", "0"}, {"dpi", "x"}, {"charsPerLine", ""},
                {"charsetName", ""}, {"charsetId", "256"}, {"address", "bad host!"}};
        for (String[] b : bad) {
            // Looks up the public binding field by the name in the table.
            EditText field = addField(add, b[0]);
            // Keeps the field's current valid text so it can be restored afterwards.
            String good = field.getText().toString();
            field.setText(b[1]);
            assertFalse(b[0] + "=" + b[1], add.binding.saveButton.isEnabled());
            assertFalse(add.binding.confirmButton.isEnabled());
            field.setText(good);
            // Restoring the text makes the form valid again, which shows that this field alone
            // disabled the buttons.
            assertTrue(add.binding.saveButton.isEnabled());
        }
        // an invalid form is not saved
        add.binding.name.setText("");
        // Clicking save on an invalid form does not finish the screen.
        add.binding.saveButton.performClick();
        assertFalse(add.isFinishing());

        // edit screen: same rule on both buttons
        PrinterConfig config = new PrinterConfig();
        // The edit screen gets a ready-made config through the printerConfig extra, with no
        // database row behind it.
        config.id = 3;
        config.name = "Kiosk";
        config.type = 2;
        config.address = "10.0.0.9";
        config.port = 9100;
        config.dpi = 203;
        config.width = 58f;
        config.charsPerLine = 32;
        config.charsetName = "UTF-8";
        config.charsetId = 16;
        Intent intent = new Intent(app, PrinterEditActivity.class).putExtra("printerConfig", config);
        PrinterEditActivity editor = Robolectric.buildActivity(PrinterEditActivity.class, intent).setup().get();
        // Port 0 is out of range, so both the test button and the save button are disabled.
        editor.binding.portInput.setText("0");
        assertFalse(editor.binding.testButton.isEnabled());
        assertFalse(editor.binding.saveButton.isEnabled());
        editor.binding.portInput.setText("9100");
        assertTrue(editor.binding.testButton.isEnabled());
        assertTrue(editor.binding.saveButton.isEnabled());
        editor.binding.nameInput.setText("");
        assertFalse(editor.binding.testButton.isEnabled());
        // Clicking a disabled-state form with an empty name does not finish the screen.
        editor.binding.testButton.performClick();
        assertFalse(editor.isFinishing());
    }

    @Test
    public void savedLogoRowsAreWholeBytesOfThePaperWidth() throws Exception {
        // 80 mm at 203 dpi is 639 dots: a wider logo is scaled to 640, 80 bytes a raster row.
        try (OutputStream out = app.openFileOutput("logo.png", 0)) {
            // A 700-pixel-wide image is wider than the 639 dots of the paper, so it has to be
            // scaled down; it is written to the app's files as logo.png.
            Bitmap.createBitmap(700, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PrinterConfig config = new PrinterConfig();
        config.width = 80f;
        config.dpi = 203;
        config.charsPerLine = 48;
        // The ticket below contains an <img> part built from the saved logo.
        String ticket = AppHelper.buildPrintContentWithCount(app, config, 5);
        // Adds 5, the length of "<img>", to point at the first hex digit of the image data.
        int image = ticket.indexOf("<img>") + 5;
        // 1D 76 30 00 is GS v 0 with mode 0, then 50 00 is the row width low byte first: 0x50 is
        // 80, and 640 dots divided by 8 gives 80 bytes.
        assertEquals("GS v 0, 80 bytes a row", "1D7630005000", ticket.substring(image, image + 12));
    }

    @Test
    public void ticketSetupDecidesTicketParts() {
        PrinterConfig printer = new PrinterConfig();
        printer.dpi = 203;
        printer.width = 48f;
        printer.charsPerLine = 20;
        // The full date is formatted in the default locale, the same form the ticket body must
        // contain.
        String today = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault()).format(new Date());

        // all parts on by default
        String full = AppHelper.buildPrintContentWithCount(app, printer, 42);
        // With every part on, the centred logo comes first.
        assertTrue(full.startsWith("[C]<img>"));
        assertTrue(full.contains("[C]Welcome!\n[C]Please wait until your number is called.\n"));
        assertTrue(full.contains("[C]" + today + "\n"));
        assertTrue(full.contains("[C]<font size='big-6'>42</font>\n"));
        // The separator is 20 dashes, one for each of the printer's 20 characters per line.
        assertTrue(full.contains("[L]--------------------\n"));
        assertTrue(full.contains("[C]Thank you for your patience.\n"));

        // the ticket setup screen: logo and date off, new intro, outro off, save
        TicketSetupActivity setup = Robolectric.buildActivity(TicketSetupActivity.class).setup().get();
        ((CheckBox) setup.bindings.logoCheck).setChecked(false);
        ((CheckBox) setup.bindings.dateCheck).setChecked(false);
        ((CheckBox) setup.bindings.outroCheck).setChecked(false);
        ((EditText) setup.bindings.introText).setText("Line one\nLine two");
        ((TextView) setup.bindings.primaryButton).performClick();
        // The primary button saves the setup and closes the screen.
        assertTrue(setup.isFinishing());

        String part = AppHelper.buildPrintContentWithCount(app, printer, 5);
        assertFalse(part.contains("<img>"));
        assertFalse(part.contains(today));
        assertFalse(part.contains("Thank you"));
        // Each intro line is centred on its own line, and a blank left-aligned line follows.
        assertTrue(part.startsWith("[C]Line one\n[C]Line two\n[L]\n"));
        assertTrue(part.contains("[C]<font size='big-6'>5</font>\n"));
        // With the outro off, the ticket ends with the separator and a blank line.
        assertTrue(part.endsWith("[L]--------------------\n[L]\n"));

        // the add/edit test print always has logo, date, outro and the number 15
        String test = AppHelper.buildPrintContent(app, printer);
        // The test print ignores the saved setup for the logo, date and outro, but it still uses
        // the saved intro text.
        assertTrue(test.startsWith("[C]<img>"));
        assertTrue(test.contains("[C]Line one\n[C]Line two\n"));
        assertTrue(test.contains("[C]" + today + "\n"));
        assertTrue(test.contains("[C]<font size='big-6'>15</font>\n"));
        assertTrue(test.contains("[C]Thank you for your patience.\n"));
    }

    // ---- helpers ----

    private static void saveTcpPrinter(String name, int port) {
        // Saves a network-type printer row at the loopback address on the given port.
        savePrinter(name, 2, "127.0.0.1", port);
    }

    private List<PrinterConfig> rows() {
        // A new Callback on each call reads the table synchronously on the test thread.
        return new Callback(app).getPrinterDao().queryAll();
    }

    private List<PrinterConfig> waitForRows(int count) {
        // Polls until the table holds count rows, then reads them once more to return them.
        idleUntil(() -> rows().size() == count);
        return rows();
    }

    private PrintFragment startPrintScreen() {
        ActivityController<PrintActivity> controller = Robolectric.buildActivity(PrintActivity.class).setup();
        PrintFragment fragment = printFragment(controller.get());
        // the printers list is read on the database executor and posted to the main thread
        idleUntil(() -> !fragment.binding.printerSpinner.isEnabled() || fragment.adapter.getCount() > 0);
        return fragment;
    }

    private static View rowButton(PrintFragment fragment, int id) {
        // Builds the drop-down view for row 0 with no recycled view and returns one of its buttons
        // by id.
        return fragment.adapter.getDropDownView(0, null, fragment.binding.printerSpinner).findViewById(id);
    }

    private static EditText addField(PrinterAddActivity add, String name) {
        try {
            // Reads a public binding field by name so the validation table can name its fields as
            // strings.
            return (EditText) add.binding.getClass().getField(name).get(add.binding);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test instead of being skipped.
            throw new AssertionError(e);
        }
    }

    /** Accepts one connection and queues each ticket, which ends with the cut command. */
    private static void readTickets(ServerSocket socket, BlockingQueue<byte[]> tickets) {
        // Accepts one client only; the 20-second read timeout keeps a silent connection from
        // blocking the thread for ever.
        try (Socket client = socket.accept()) {
            client.setSoTimeout(20000);
            // Passes Integer.MAX_VALUE as the count, so the single connection can carry both
            // tickets of the first test.
            queueTickets(new BufferedInputStream(client.getInputStream()), tickets, Integer.MAX_VALUE);
        } catch (java.io.IOException e) {
            // the test fails on the missing ticket
        }
    }
}
