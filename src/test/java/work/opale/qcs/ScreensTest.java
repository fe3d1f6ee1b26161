/*
 * Starts the activities and both services from a plain Intent and checks what they show or
 * register right after creation: titles, version text, visible panels, and the static fields that
 * services keep pointing at their current screen. Static state, namely the service screen classes
 * and the default transport, is reset before and after each test, because leftover values change
 * where start screens send the user. Some tests go past onCreate to check lifecycle effects: a
 * destroyed display unregisters itself, a recreated display reports a failure once, and each
 * service stops through its helper.
 */
package work.opale.qcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static work.opale.qcs.TestSupport.clearServiceScreens;
import static work.opale.qcs.TestSupport.findText;
import static work.opale.qcs.TestSupport.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.counter.CounterHolder;
import app.device.action.CounterStateHolder;
import app.device.connection.AppServices;
import app.device.connection.ConnectionType;
import app.device.connection.VirtualCounter;
import app.device.state.CounterState;
import app.devices.list.LayoutViewHolder;
import app.devices.list.RemoteControlAdapter;
import app.lan.DeviceItem;
import app.misc.TtsInitListener;
import app.util.AppHelper;
import printer.PrinterConfig;
import viewmodel.ConnectionViewModel;
import work.opale.qcs.fragment.PrintFragment;
import work.opale.qcs.fragment.QueueSettingsFragment;
import work.opale.qcs.service.DisplayService;
import work.opale.qcs.service.RemoteControlService;
import work.opale.qcs.tv.TvMainActivity;

/** Each screen of the manifest, started from an Intent, shows what its onCreate sets. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs the same reset before the test as after it, so statics left by other test classes
        // are cleared too.
        clearStatics();
    }

    /** Statics left by other tests would redirect the start screens or pick another transport. */
    @After
    public void clearStatics() {
        clearServiceScreens();
        // Sets the transport back to LAN for the next test.
        AppServices.defaultType = ConnectionType.LAN;
    }

    private Intent intent(Class<? extends Activity> cls) {
        return new Intent(app, cls);
    }

    private static String text(Activity a, int id) {
        // The view with this id is expected to be a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        // Checks only this view's own visibility, not whether its parents are shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void mainShowsVersionAndConnectionRadios() {
        MainActivity a = start(intent(MainActivity.class));
        assertEquals("v2.5.2", text(a, R.id.version_text));
        assertTrue(((CompoundButton) a.findViewById(R.id.radio_lan)).isChecked());
        assertFalse(((CompoundButton) a.findViewById(R.id.radio_bluetooth)).isChecked());
        // The update card is hidden on a normal start.
        assertFalse(shown(a, R.id.update_card));
        assertFalse(a.isFinishing());
        // A running display service sends the start screen straight back to its screen.
        DisplayService.activityClass = DisplayActivity.class;
        MainActivity again = start(intent(MainActivity.class));
        // The start screen finishes at once and starts the display screen.
        assertTrue(again.isFinishing());
        assertEquals(DisplayActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tvMainShowsVersionAndDisplayCards() {
        // Gives this test a landscape television configuration of 960 by 540 dp.
        RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-television");
        TvMainActivity a = start(intent(TvMainActivity.class));
        assertEquals("v2.5.2", text(a, R.id.version_text));
        assertTrue(((CompoundButton) a.findViewById(R.id.radio_lan)).isChecked());
        assertTrue(shown(a, R.id.display_card) && shown(a, R.id.multi_counter_card));
        assertFalse(shown(a, R.id.update_card));
        assertFalse(a.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndHidesProCard() {
        AboutActivity a = start(intent(AboutActivity.class));
        assertEquals(a.getString(R.string.about_title), a.getTitle().toString());
        // The label is the app name, two spaces and the version.
        assertEquals(a.getString(R.string.app_name) + "  v2.5.2", text(a, R.id.version_label));
        assertFalse(text(a, R.id.description_text).isEmpty());
        assertFalse(shown(a, R.id.pro_card));
    }

    @Test
    public void infoShowsVersion() {
        InfoActivity a = start(intent(InfoActivity.class));
        assertEquals(a.getString(R.string.drawer_info), a.getTitle().toString());
        // The info screen shows the version without a leading v.
        assertEquals("2.5.2", a.binding.versionText.getText().toString());
    }

    private static ShadowTextToSpeech engine() {
        // Shadow of the most recently created speech engine.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void infoSaysNotFoundWhenTheSpeechEngineFails() {
        InfoActivity a = start(intent(InfoActivity.class));
        // Waits until Info has created its engine and the listener's infoHolder is set, so the
        // onInit call below has the holder in place.
        TestSupport.waitFor(5000, "Info's engine", () -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null
                && ((TtsInitListener) engine().getOnInitListener()).infoHolder != null);
        // Simulates a failed engine start.
        engine().getOnInitListener().onInit(TextToSpeech.ERROR);
        assertEquals(a.getString(R.string.tts_not_found), a.binding.ttsLanguagesText.getText().toString());
        // The refresh spinner is the layout's last child.
        ViewGroup refresh = a.binding.swipeRefresh;
        assertEquals(View.GONE, refresh.getChildAt(refresh.getChildCount() - 1).getVisibility());
    }

    @Test
    public void controlledDevicesShowsTransportAndRegistersWithService() {
        ControlledDevicesActivity a = start(intent(ControlledDevicesActivity.class));
        assertEquals(a.getString(R.string.controlled_devices_title), a.getTitle().toString());
        // The transport is off in this test, so the notice names LAN as the inactive transport.
        assertEquals(a.getString(R.string.transport_off, a.getString(R.string.lan)), text(a, R.id.notice_text));
        assertEquals(ControlledDevicesActivity.class, RemoteControlService.contentActivity);
    }

    @Test
    public void counterBoxAndSelectionAgreeAfterATapWhileDisabled() {
        // A multi-counter device with one counter named A, added to the shared static device
        // state.
        DeviceItem desk = new DeviceItem("127.0.0.1");
        desk.uid = "desk";
        desk.type = "display_multi_counters";
        VirtualCounter counter = new VirtualCounter("A");
        desk.virtualCounters.add(counter);
        CounterState state = CounterStateHolder.state;
        state.knownDevices.add(desk);
        // Rebuilds the device list from knownDevices so the screen sees the new device.
        state.rebuildDevices();
        // The finally block removes the device again so later tests do not see it.
        try {
            ControlledDevicesActivity a = start(intent(ControlledDevicesActivity.class));
            View list = (View) a.binding.fifth;
            // The transport is off, so the list is disabled: the tap only changes the box.
            assertFalse(a.devicesView.isEnabled());
            // First tap, made while the list is disabled.
            findText(list, "A").performClick();
            a.devicesView.setEnabled(true);
            // Second tap, made after the list is enabled.
            findText(list, "A").performClick();
            ShadowLooper.idleMainLooper();
            // After the two taps the counter is not selected and its box is unchecked, so the two
            // agree.
            assertFalse(counter.selected);
            assertFalse(((CompoundButton) findText(list, "A")).isChecked());
        } finally {
            state.knownDevices.remove(desk);
            state.rebuildDevices();
        }
    }

    @Test
    public void devicesSelectNamesTransportAndStartsRemoteControlService() {
        DevicesSelectActivity a = start(intent(DevicesSelectActivity.class));
        // The title is the remote control title with the LAN transport in parentheses.
        assertEquals(a.getString(R.string.remote_control_title) + " (" + a.getString(R.string.lan) + ")",
                a.getTitle().toString());
        // Opening this screen starts the remote control service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RemoteControlService.class.getName(), started.getComponent().getClassName());
        assertEquals(DevicesSelectActivity.class, RemoteControlService.contentActivity);
    }

    @Test
    public void displayShowsCounterNameAndHidesSettings() {
        // The controller is kept so the test can drive pause, stop and destroy later.
        ActivityController<DisplayActivity> c =
                Robolectric.buildActivity(DisplayActivity.class, intent(DisplayActivity.class)).setup();
        DisplayActivity a = c.get();
        assertEquals(AppHelper.getCounterName(), ((TextView) a.binding.counterNameText).getText().toString());
        assertFalse(shown(a, R.id.settings_panel));
        // The display registers itself as a listener when it is created.
        assertTrue(a.listeners.listeners.contains(a));
        assertEquals(DisplayActivity.class, DisplayService.activityClass);
        // A closed display no longer receives pairing requests.
        c.pause().stop().destroy();
        // Destroying the screen removes it from the listeners.
        assertFalse(a.listeners.listeners.contains(a));
    }

    @Test
    public void recreatedDisplayReportsAFailureOnce() {
        ActivityController<DisplayActivity> c =
                Robolectric.buildActivity(DisplayActivity.class, intent(DisplayActivity.class)).setup();
        c.recreate();
        // Empties the list of started activities left by the first creation and the recreation, so
        // the count below sees only starts caused by the failure.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // Raises the controller's failure after the recreation.
        c.get().viewModel.controller.failed.j(true);
        ShadowLooper.idleMainLooper();
        int listeners = 0;
        // Counts only the starts of DisplayListenerActivity among the activities started since the
        // failure.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            listeners += DisplayListenerActivity.class.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
        }
        // Exactly one listener screen is started, even though the display was created twice.
        assertEquals(1, listeners);
    }

    @Test
    public void multiDisplayShowsOneRowPerCounter() {
        // The mode is set before the screen starts, so the screen builds the multi-counter layout.
        ConnectionViewModel.setMode("display_multi_counters");
        MultiDisplayActivity a = start(intent(MultiDisplayActivity.class));
        int rows = ((TableLayout) a.findViewById(R.id.counters_table)).getChildCount();
        // One table row per virtual counter held in CounterHolder.
        assertEquals(CounterHolder.counters.virtualCounters.size(), rows);
        assertTrue(rows > 0);
        assertFalse(shown(a, R.id.settings_panel));
        assertEquals(MultiDisplayActivity.class, DisplayService.activityClass);
    }

    @Test
    public void displayListenerShowsErrorExtraAndDisplayLayout() {
        ConnectionViewModel.setMode("display");
        // The errorMessage extra is shown as the error text.
        DisplayListenerActivity a = start(intent(DisplayListenerActivity.class).putExtra("errorMessage", "Lost"));
        assertEquals("Lost", a.binding.errorText.getText().toString());
        // isShown also requires every parent to be visible.
        assertTrue(a.binding.errorText.isShown());
        assertTrue(a.binding.displayLayout.isShown());
        assertFalse(a.binding.listenerLayout.isShown());
        assertFalse(a.binding.pairingLabel.isShown());
        assertEquals(DisplayListenerActivity.class, DisplayService.activityClass);
    }

    @Test
    public void printHostsPrintFragment() {
        PrintActivity a = start(intent(PrintActivity.class));
        assertEquals(a.getString(R.string.print_title), a.getTitle().toString());
        PrintFragment fragment = (PrintFragment) a.getSupportFragmentManager()
                .findFragmentById(R.id.print_fragment);
        // The print fragment is attached under its container id.
        assertNotNull(fragment);
        // The printers list comes from the database thread; the empty table ends in the no-printer state.
        TestSupport.idleUntil(() -> !fragment.binding.printerSpinner.isEnabled());
    }

    @Test
    public void printerAddPrefillsDefaults() {
        PrinterAddActivity a = start(intent(PrinterAddActivity.class));
        assertEquals(a.getString(R.string.title_add_printer), a.getTitle().toString());
        assertEquals("48.0", a.binding.width.getText().toString());
        assertEquals("203", a.binding.dpi.getText().toString());
        // The add screen prefills width 48.0, dpi 203 and charset windows-1252.
        assertEquals("windows-1252", a.binding.charsetName.getText().toString());
    }

    @Test
    public void printerEditShowsPassedNetworkPrinter() {
        // Only the name, type, address and port are set; the others keep their field defaults.
        PrinterConfig config = new PrinterConfig();
        config.name = "Desk";
        config.type = 2;
        config.address = "127.0.0.1";
        config.port = 9100;
        PrinterEditActivity a = start(intent(PrinterEditActivity.class).putExtra("printerConfig", config));
        assertEquals(a.getString(R.string.edit_printer_title), a.getTitle().toString());
        assertEquals("Desk", text(a, R.id.name_input));
        assertEquals("9100", text(a, R.id.port_input));
        // A network-type printer shows the manual section and hides the Bluetooth one.
        assertTrue(shown(a, R.id.manual_section));
        assertFalse(shown(a, R.id.bluetooth_section));
    }

    @Test
    public void queueSettingsHostsFragmentWiredToActivity() {
        QueueSettingsActivity a = start(intent(QueueSettingsActivity.class));
        assertEquals(a.getString(R.string.queue_settings_title), a.getTitle().toString());
        QueueSettingsFragment f = (QueueSettingsFragment) a.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_queue_settings);
        // The activity hands itself to the fragment as its settings helper.
        assertSame(a, f.settingsHelper);
    }

    @Test
    public void remoteControlHidesOverlaysAndWiresSettings() {
        RemoteControlActivity a = start(intent(RemoteControlActivity.class));
        assertEquals(a.getString(R.string.control), a.getTitle().toString());
        assertFalse(shown(a, R.id.settings_panel));
        assertSame(a, a.settingsFragment.settingsHelper);
        // The remote control service's content screen points at this activity.
        assertEquals(RemoteControlActivity.class, RemoteControlService.contentActivity);
    }

    @Test
    public void remoteRowShowsNoCountersOfTheDeviceBoundBefore() {
        RemoteControlActivity a = start(intent(RemoteControlActivity.class));
        RemoteControlAdapter adapter = a.queueAdapter;
        // Two devices at the same address with different uids, each with one counter.
        DeviceItem desk = new DeviceItem("127.0.0.1");
        DeviceItem hall = new DeviceItem("127.0.0.1");
        desk.uid = "desk";
        hall.uid = "hall";
        desk.type = hall.type = "display_multi_counters";
        desk.virtualCounters.add(new VirtualCounter("A"));
        hall.virtualCounters.add(new VirtualCounter("B"));
        // Only desk has queue settings; hall has none yet.
        adapter.statusByKey.put("desk", AppHelper.getPreviousQueueSettings());
        adapter.items = new ArrayList<>(Arrays.asList(desk, hall));
        // Creates one row of view type 1 that is bound twice, like a recycled row.
        LayoutViewHolder row = (LayoutViewHolder) adapter.onCreateViewHolder(new FrameLayout(a), 1);
        adapter.onBindViewHolder(row, 0);
        // Bound to desk, the row shows its one counter.
        assertEquals(1, row.container.getChildCount());
        // Hall's settings have not arrived yet: the recycled row keeps none of Desk's counters.
        adapter.onBindViewHolder(row, 1);
        // Rebinding the row to hall, which has no settings yet, leaves it with no counters.
        assertEquals(0, row.container.getChildCount());
    }

    @Test
    public void servicesStartInForegroundAndStopThroughTheirHelpers() {
        ServiceController<DisplayService> display =
                Robolectric.buildService(DisplayService.class, new Intent(app, DisplayService.class)).create().startCommand(0, 1);
        assertTrue(DisplayService.running);
        // The display service runs in the foreground with notification id 20.
        assertEquals(20, shadowOf(display.get()).getLastForegroundNotificationId());
        DisplayService.stopDisplayService(app);
        // Delivers the intent that the stop helper sent as start id 2, which stops the service.
        display.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertFalse(DisplayService.running);
        assertTrue(shadowOf(display.get()).isStoppedBySelf());
        display.destroy();
        // Destroying the service clears its static instance.
        assertNull(DisplayService.instance);

        ServiceController<RemoteControlService> remote =
                Robolectric.buildService(RemoteControlService.class, new Intent(app, RemoteControlService.class)).create().startCommand(0, 1);
        assertTrue(RemoteControlService.running);
        assertEquals(10, shadowOf(remote.get()).getLastForegroundNotificationId());
        // requestStop sends a start intent, which the next line delivers.
        RemoteControlService.requestStop(app);
        remote.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertFalse(RemoteControlService.running);
        assertTrue(shadowOf(remote.get()).isStoppedBySelf());
        remote.destroy();
    }
}
