/*
 * Tests MainActivity on its own with a faked network state. lan() sets the hardware flags on the
 * shared NetworkFeatures.features object and the active network's transport, then stores LAN as
 * the latest connection type. Because those flags are shared, returningUser saves them before each
 * test and restoreHardware puts them back after it. The tests click radios, cards, menu items and
 * dialog buttons, then read the result through Robolectric shadows: the next started intent, the
 * latest toast, snackbar text found in the view tree, or shown dialogs.
 */
package work.opale.qcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static work.opale.qcs.TestSupport.clearServiceScreens;
import static work.opale.qcs.TestSupport.findText;
import static work.opale.qcs.TestSupport.start;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import app.device.connection.AppServices;
import app.device.connection.ConnectionType;
import app.lan.NetworkFeatures;
import app.util.AppHelper;

/** MainActivity: connection choice, the cards' readiness branches, the menu and the review prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Context app;
    private boolean wifi;
    private boolean ethernet;

    @Before
    public void returningUser() {
        app = RuntimeEnvironment.getApplication();
        // Saved before any test changes them, so restoreHardware can put back the values other
        // test classes see.
        wifi = NetworkFeatures.features.wifi;
        ethernet = NetworkFeatures.features.ethernet;
        // A fresh process: no service screen to jump to (other tests may have opened one).
        clearServiceScreens();
        // A user who already saw this version's About dialog.
        AppHelper.prefs.edit().putInt("installed_version_code", 24).commit();
    }

    @After
    public void restoreHardware() {
        NetworkFeatures.features.wifi = wifi;
        NetworkFeatures.features.ethernet = ethernet;
    }

    private void lan(boolean wifiHardware, boolean wifiActive) {
        // Hardware flags are read once per process, so they are set on the shared record.
        NetworkFeatures.features.wifi = wifiHardware;
        NetworkFeatures.features.ethernet = false;
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // With wifiActive false the active network is cellular. Wi-Fi hardware then exists but is
        // not the active network, which is the case the tests treat as disabled.
        shadowOf(caps).addTransportType(wifiActive
                ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The LAN radio is the saved choice when each screen is opened.
        AppHelper.setLatestConnectionType(ConnectionType.LAN);
    }

    @Test
    public void connectionRadioSavesTheChosenType() {
        lan(true, true);
        MainActivity activity = start(MainActivity.class);
        assertTrue(activity.binding.lanRadio.isChecked());

        activity.binding.bluetoothRadio.performClick();
        // Idling runs the work posted by the click before the preferences and the status are read.
        ShadowLooper.idleMainLooper();
        assertEquals("BLUETOOTH", AppHelper.prefs.getString("latest_used_connection_type", null));
        // The click updates the stored preference, AppServices.defaultType and the screen's own
        // status together.
        assertEquals(ConnectionType.BLUETOOTH, AppServices.defaultType);
        assertEquals(ConnectionType.BLUETOOTH, activity.status.getType());

        activity.binding.lanRadio.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("LAN", AppHelper.prefs.getString("latest_used_connection_type", null));
        assertEquals(ConnectionType.LAN, activity.status.getType());
    }

    @Test
    public void unavailableSavedTypeSettlesUncheckedAndDisabled() {
        lan(false, false);
        // The activity is built in steps so the listener can be attached after create but before
        // start and resume.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = c.get();
        // An endless uncheck/check cycle fails here instead of running forever.
        int[] changes = {0};
        activity.binding.lanRadio.setOnCheckedChangeListener((b, on) -> assertTrue(++changes[0] < 20));
        // The remaining lifecycle steps run with the counting listener in place, so every checked
        // change from here on is counted.
        c.start().postCreate(null).resume().visible();
        ShadowLooper.idleMainLooper();
        // With neither Wi-Fi hardware nor an active Wi-Fi network, the LAN radio must end both
        // unchecked and disabled.
        assertFalse(activity.binding.lanRadio.isChecked() || activity.binding.lanRadio.isEnabled());
    }

    @Test
    public void readyConnectionOpensTheChosenScreen() {
        lan(true, true);
        MainActivity activity = start(MainActivity.class);
        // By the asserts below, multiDisplayCard saves "display" and standardCard saves
        // "display_multi_counters" as last_used_display_type; both cards open
        // DisplayListenerActivity.
        activity.binding.multiDisplayCard.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayListenerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("display", AppHelper.prefs.getString("last_used_display_type", null));

        MainActivity again = start(MainActivity.class);
        again.binding.standardCard.performClick();
        assertEquals(DisplayListenerActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("display_multi_counters", AppHelper.prefs.getString("last_used_display_type", null));

        // The print card needs no connection at all.
        lan(true, false);
        MainActivity print = start(MainActivity.class);
        print.binding.quitCard.performClick();
        assertEquals(PrintActivity.class.getName(),
                shadowOf(print).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disabledConnectionOffersToEnableIt() {
        lan(true, false);
        MainActivity activity = start(MainActivity.class);
        // With Wi-Fi present but not active, this card starts nothing and keeps the screen. It
        // shows a snackbar offering to enable the LAN instead.
        activity.binding.refreshCard.performClick();
        ShadowLooper.idleMainLooper();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        View root = activity.getWindow().getDecorView();
        String message = activity.getString(R.string.enable_transport, activity.getString(R.string.lan));
        assertNotNull("snackbar " + message, findText(root, message));
        TextView action = findText(root, activity.getString(R.string.action_enable));
        // The enable action is found by its text and must be a Button, so it can be clicked.
        assertTrue(action instanceof Button);

        // The action asks the system to pick a Wi-Fi network; the screen stays.
        action.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", picker.getAction());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void enabledButNotReadyConnectionOnlyWarns() {
        lan(true, true);
        // Bluetooth is reported as switched on, so the warning checked below comes from the
        // missing permissions, not from Bluetooth being off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity activity = start(MainActivity.class);
        activity.binding.bluetoothRadio.performClick();
        ShadowLooper.idleMainLooper();
        // Bluetooth is on, but its runtime permissions are not granted.
        activity.binding.multiDisplayCard.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.permission_required, activity.getString(R.string.bluetooth)),
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        Intent started;
        // Drains every started intent. Intents with no component pass, but none may open
        // DisplayListenerActivity.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            assertTrue(started.getComponent() == null
                    || !DisplayListenerActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void optionsMenuOpensTheSideScreens() {
        lan(true, true);
        MainActivity activity = start(MainActivity.class);
        // Parallel arrays: clicking item i must start screen i.
        int[] items = {R.id.item_about, R.id.item_info, R.id.item_settings, R.id.item_pro};
        Class<?>[] screens = {AboutActivity.class, InfoActivity.class, QueueSettingsActivity.class,
                RemoveAdsActivity.class};
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem returns true only when the activity handled the item.
            assertTrue(shadowOf(activity).clickMenuItem(items[i]));
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // A screen hides its own item; a pro user sees no "remove ads" item.
        AboutActivity about = start(AboutActivity.class);
        assertFalse(about.optionsMenu.findItem(R.id.item_about).isVisible());
        // Setting pro_version before the next start hides the remove-ads item.
        AppHelper.prefs.edit().putBoolean("pro_version", true).commit();
        MainActivity pro = start(MainActivity.class);
        assertFalse(pro.optionsMenu.findItem(R.id.item_pro).isVisible());
    }

    /**
     * Returns the first shown AlertDialog whose title matches review_title, or null if none.
     * Matching by title skips any other dialog the screen may show.
     */
    private AlertDialog reviewDialog(Context context) {
        String title = context.getString(R.string.review_title);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && title.equals(shadowOf((AlertDialog) d).getTitle().toString())) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void reviewIsAskedOnTheThirdUseOnly() {
        lan(true, true);
        // A use count of 2 gives no prompt.
        AppHelper.prefs.edit().putInt("use_count", 2).commit();
        assertNull(reviewDialog(start(MainActivity.class)));

        // A count of 4 gives no prompt either, and the count is reset to 0.
        AppHelper.prefs.edit().putInt("use_count", 4).commit();
        assertNull(reviewDialog(start(MainActivity.class)));
        assertEquals(0, AppHelper.prefs.getInt("use_count", -1));

        AppHelper.prefs.edit().putInt("use_count", 3).commit();
        AlertDialog later = reviewDialog(start(MainActivity.class));
        assertNotNull(later);
        // The prompt cannot be cancelled, so the user has to pick one of its buttons.
        assertFalse(shadowOf(later).isCancelable());
        // The neutral button resets the count but does not mark the review as asked, so the prompt
        // can come back.
        later.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, AppHelper.prefs.getInt("use_count", -1));
        assertFalse(AppHelper.prefs.getBoolean("already_asked_for_review", false));

        AppHelper.prefs.edit().putInt("use_count", 3).commit();
        AlertDialog never = reviewDialog(start(MainActivity.class));
        // The negative button marks the review as asked, and the next start shows no prompt.
        never.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AppHelper.prefs.getBoolean("already_asked_for_review", false));
        assertNull(reviewDialog(start(MainActivity.class)));
    }
}
