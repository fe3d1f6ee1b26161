/*
 * Acts as the display end of a queue system: it receives commands from connected queue devices
 * through the TransportListener callback, applies them to the shared CounterController taken from
 * CounterHolder, and answers by broadcasting or sending DeviceInfo, NotifyUpdate, Setting and
 * Response commands. onCreate attaches the service and its listeners to that controller and
 * onDestroy detaches them again. onStartCommand either shows the ongoing foreground notification
 * and marks the service running, or on the stop action tears it down. Static fields expose the
 * live instance, the activity the notification opens and a running flag to other code.
 */
package work.opale.qcs.service;

import notification.NotificationBuilder;
import notification.Notifier;

import app.counter.CounterController;
import app.counter.CounterHolder;
import app.device.connection.Connection;
import app.device.connection.ConnectionType;
import app.device.connection.QueueDevice;
import app.device.connection.QueueSettings;
import app.device.connection.VirtualCounter;
import app.misc.TaskQueueHolder;
import app.misc.TextToSpeechManager;
import app.ui.TaskDispatcher;
import app.util.AppHelper;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.lifecycle.LifecycleService;

import com.google.android.gms.internal.ads.BG;

import app.device.listener.TransportListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import viewmodel.VirtualCountersObserver;

import callback.DeviceStateListener;
import callback.ListenerCallback;
import callback.PairingRunnable;

import speech.SpeechCallback;

import compat.ForegroundHelper;

import work.opale.qcs.DisplayActivity;
import work.opale.qcs.R;
import work.opale.qcs.core.command.Command;
import work.opale.qcs.core.command.ControlCommand;
import work.opale.qcs.core.command.CounterUpdateCommand;
import work.opale.qcs.core.command.DeviceInfoCommand;
import work.opale.qcs.core.command.DeviceRenameCommand;
import work.opale.qcs.core.command.NotifyUpdateCommand;
import work.opale.qcs.core.command.ResetCommand;
import work.opale.qcs.core.command.ResponseCommand;
import work.opale.qcs.core.command.SettingCommand;
import work.opale.qcs.core.command.SimpleCommand;
import work.opale.qcs.core.command.UpdateCommand;
import work.opale.qcs.core.command.VirtualCountersUpdateCommand;

public class DisplayService extends LifecycleService implements TransportListener {

    /**
     * Set in onCreate and cleared in onDestroy; setActiveActivity checks it for null before using
     * the speaker.
     */
    public static DisplayService instance;
    /**
     * Target of the notification's content intent; while null the notification has no tap action.
     * Cleared by stopDisplayService and onDestroy.
     */
    public static Class activityClass;
    /**
     * True after a start that is not the stop action, false again after the stop action or
     * onDestroy.
     */
    public static boolean running = false;
    /**
     * Shared with the rest of the app through CounterHolder, not owned by the service; onDestroy
     * only detaches from it.
     */
    public CounterController controller;
    /**
     * The listener and helper fields below are kept so that onDestroy can remove the very
     * instances onCreate registered.
     */
    public NotificationBuilder notificationBuilder;
    public DeviceStateListener deviceListener;
    public VirtualCountersObserver counterListener;
    public ListenerCallback settingsListener;
    public Notifier notifier;

    /**
     * Built in onCreate around a SpeechCallback; setActiveActivity hands it the text from
     * describeState.
     */
    public BG speaker;

    /**
     * activityClass is cleared before the intent is sent; the running service sees the action in
     * onStartCommand and stops itself there.
     */
    static public void stopDisplayService(Context context) {
        activityClass = null;
        Intent stopSpeak = new Intent(context, DisplayService.class);
        stopSpeak.setAction("ACTION_STOP_DISPLAY_SERVICE");
        context.startService(stopSpeak);
    }

    /**
     * Precondition: the argument is non-null, since equals is called on it. Setting the class
     * already active returns early, so nothing is spoken twice; switching to DisplayActivity while
     * a service instance exists passes the current state text to the speaker.
     */
    static public void setActiveActivity(Class activityClass) {

        if (activityClass.equals(DisplayService.activityClass))
            return;

        DisplayService.activityClass = activityClass;
        if (instance != null) {
            if (DisplayActivity.class.equals(activityClass)) {
                String text = instance.describeState();
                instance.speaker.a(text);
            }
        }
    }

    /**
     * Binding is not offered, so null is returned; super is still called so the lifecycle owner
     * sees the bind event.
     */
    @Override public IBinder onBind(Intent intent) {
        super.onBind(intent);
        return null;
    }

    /**
     * Dispatches on the command's action string and casts the command to the class matching that
     * action, so an action paired with another command class throws a ClassCastException. Unknown
     * actions reach default and are ignored; a null device is only logged.
     */
    @Override public void onCommandReceived(Command command, QueueDevice device) {
        if (device == null) {
            Log.e(
                "DisplayService",
                "onCommandReceived: device is null! command: ["
                    + command.action
                    + "]"
            );
            return;
        }
        switch (command.action) {
        case "reset": {
            ResetCommand resetCommand = (ResetCommand)command;
            // Turn and count both take the reset value and state one more, e.g. value 0 gives turn
            // 0, count 0, state 1.
            controller.setTurn(resetCommand.value);
            controller.setCount(resetCommand.value);
            controller.setState(resetCommand.value + 1);
            for (VirtualCounter virtualCounter :
                 controller.virtualCounters) {
                // Each virtual counter gets the same turn, and a TaskDispatcher for it is posted
                // to the controller's handler rather than run here.
                virtualCounter.turn = resetCommand.value;
                controller.handler.post(
                    new TaskDispatcher(
                        controller,
                        2,
                        virtualCounter));
            }
            // The reset and its sender go to sendToOthers before the fresh device info is
            // broadcast.
            controller.sendToOthers(resetCommand, device);

            // The same DeviceInfo snapshot recurs in several cases: display name, current turn,
            // the virtual counters, and the started flag sent as virtualCountersIndependent.
            DeviceInfoCommand deviceInfo = new DeviceInfoCommand(
                controller.getDisplayName(),
                controller.turn);

            deviceInfo.setVirtualCounters(controller.virtualCounters);
            deviceInfo.virtualCountersIndependent = controller.started;
            controller.broadcast(deviceInfo);

        } break;
        case "virtual_counters_update": {
            VirtualCountersUpdateCommand virtualCountersUpdate =
                (VirtualCountersUpdateCommand)command;
            // The incoming list replaces the controller's counters, then every device is told the
            // new state.
            controller.setVirtualCounters(virtualCountersUpdate.counters);
            DeviceInfoCommand deviceInfo = new DeviceInfoCommand(
                controller.getDisplayName(),
                controller.turn);

            deviceInfo.setVirtualCounters(controller.virtualCounters);
            deviceInfo.virtualCountersIndependent = controller.started;
            controller.broadcast(deviceInfo);

        } break;
        case "device_info": {
            DeviceInfoCommand deviceInfoCommand = (DeviceInfoCommand)command;
            // remember a newer version announced by the peer
            if (deviceInfoCommand.versionInfo.code > 24) {
                int newVersionCode = deviceInfoCommand.versionInfo.code;
                String newVersionName = deviceInfoCommand.versionInfo.name;

                SharedPreferences.Editor editor = AppHelper.prefs.edit();
                editor.putInt("new_version_code", newVersionCode);
                editor.putString("new_version_name", newVersionName);
                editor.apply();
            }
            // Identity fields are copied onto the QueueDevice object the transport passed in, so
            // later lookups of that device see them.
            device.uid = deviceInfoCommand.uid;

            device.customName = deviceInfoCommand.deviceName;

            String deviceIdentifier = device.getAddress();
            String name = device.customName;

            // The custom name is stored per address under a prefixed key; with a null or empty
            // address nothing is written, so no key is left as the bare prefix.
            if (deviceIdentifier != null && !deviceIdentifier.isEmpty()) {
                SharedPreferences.Editor editor = AppHelper.prefs.edit();
                editor.putString("device_custom_name_" + deviceIdentifier, name);
                editor.apply();
            }

            device.counterName = deviceInfoCommand.counterLabel;
            device.counterDisplayed = deviceInfoCommand.counterDisplayed;
            device.version = deviceInfoCommand.versionInfo;
            device.turn = deviceInfoCommand.turn;

            String deviceType = deviceInfoCommand.deviceType;
            // A missing type is stored as "unknown", so device.type is non-null after this case.
            if (deviceType == null) {
                deviceType = "unknown";
            }
            device.type = deviceType;

            // LAN only, and only when the device sent a uid: a uid in the paired list gets its
            // name saved, any other uid is sent "unpair" with a PairingRunnable(0).
            if (controller.getType() == ConnectionType.LAN) {
                if (device.uid != null) {
                    if (AppHelper.getLanPairedDevices().contains(device.uid)) {
                        AppHelper.saveLanDeviceName(device.uid, device.getName());
                    } else {
                        controller.send(
                            new SimpleCommand("unpair"), device, new PairingRunnable(0));
                    }
                }
            }
        } break;
        case "unpair": {
            // On other connection types an unpair request is ignored.
            if (controller.getType() == ConnectionType.LAN) {
                AppHelper.removeLanPairedDevice(device.uid);
                controller.disconnect(device);
            }
        } break;
        case "request_settings": {
            // Availability is refreshed before the SettingCommand takes its snapshot of the
            // settings.
            controller.settings.updateTtsAvailability();
            SettingCommand settingCommand = new SettingCommand(controller.settings);

            // Every connected device gets the settings, not only the requester. Devices without a
            // connection are skipped. A copy is walked, since a failed send drops its device.
            for (QueueDevice connectedDevice : new ArrayList<>(controller.connectedDevices)) {
                Connection connection = controller.findConnection(connectedDevice);
                if (connection != null)
                    connection.send(settingCommand, null);
            }

        } break;
        case "device_rename": {
            DeviceRenameCommand deviceRenameCommand = (DeviceRenameCommand)command;

            // After renaming, the new name goes out to all devices through the usual DeviceInfo
            // broadcast.
            controller.setDeviceName(deviceRenameCommand.deviceName);

            DeviceInfoCommand deviceInfo = new DeviceInfoCommand(
                controller.getDisplayName(),
                controller.turn);

            deviceInfo.setVirtualCounters(controller.virtualCounters);
            deviceInfo.virtualCountersIndependent = controller.started;
            controller.broadcast(deviceInfo);
        } break;
        // Unlike the other DeviceInfo cases, only the requesting device is answered.
        case "request_device_info": {

            DeviceInfoCommand deviceInfo = new DeviceInfoCommand(
                controller.getDisplayName(),
                controller.turn);

            deviceInfo.setVirtualCounters(controller.virtualCounters);
            deviceInfo.virtualCountersIndependent = controller.started;
            controller.send(deviceInfo, device, null);

        } break;
        case "update": {
            UpdateCommand updateCommand = (UpdateCommand)command;

            int updateCommandTurn = updateCommand.turn;
            int updateCommandCount = updateCommand.globalCount;

            // In multi-counter mode only counters named in the command take the new turn, and the
            // global count is raised to it when lower, e.g. count 5 and turn 7 give count 7, while
            // turn 4 leaves 5. In other modes the single turn is set.
            if ("display_multi_counters".equals(controller.getDisplayName())) {
                ArrayList<String> countersFromCommand = updateCommand.counters;
                for (VirtualCounter virtualCounter :
                     controller.virtualCounters) {
                    if (countersFromCommand.contains(virtualCounter.name)) {
                        // look up the counter by name before updating it
                        VirtualCounter target = null;
                        for (VirtualCounter candidate : controller.virtualCounters) {
                            if (candidate.name.equals(virtualCounter.name)) {
                                target = candidate;
                                break;
                            }
                        }
                        if (target != null) {
                            target.turn = updateCommandTurn;
                            controller.handler.post(new TaskDispatcher(controller, 2, target));
                        }
                        if (updateCommandTurn > controller.count) {
                            controller.setCount(updateCommandTurn);
                        }
                    }
                }
            } else {
                controller.setTurn(updateCommandTurn);
            }

            // The update is forwarded through sendToOthers only while controller.started is false.
            if (!controller.started) {
                controller.sendToOthers(updateCommand, device);
            }

            // The notification carries the command's turn and global count plus a name-to-turn map
            // of the current counters; clearing first leaves only those entries.
            NotifyUpdateCommand notifyUpdate =
                new NotifyUpdateCommand(updateCommandTurn, updateCommandCount);
            LinkedHashMap counters = VirtualCounter.toTurnMap(controller.virtualCounters);
            notifyUpdate.counters.clear();
            notifyUpdate.counters.putAll(counters);

            controller.broadcast(notifyUpdate);
        } break;
        case "counter_update": {
            CounterUpdateCommand counterUpdate = (CounterUpdateCommand)command;

            controller.setCounter(counterUpdate.counterName, counterUpdate.counterDisplayed);

            DeviceInfoCommand deviceInfo = new DeviceInfoCommand(
                controller.getDisplayName(),
                controller.turn);

            deviceInfo.setVirtualCounters(controller.virtualCounters);
            deviceInfo.virtualCountersIndependent = controller.started;
            controller.broadcast(deviceInfo);
        } break;
        case "notify_update": {
            NotifyUpdateCommand notifyUpdateCommand = (NotifyUpdateCommand)command;
            // The controller's count is set from the peer's global turn.
            controller.setCount(notifyUpdateCommand.globalTurn);
        } break;
        case "request_lang_install": {
            // Asks the system text-to-speech engine to install voice data; the new-task flag is
            // needed because the activity is started from a service context.
            Intent intent = new Intent();
            intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } break;
        case "setting": {
            SettingCommand settingCommand = (SettingCommand)command;
            QueueSettings settings = settingCommand.settings;
            controller.setSettings(settings);

            // Recalcule de la disponibilité de la langue
            settings.ttsLanguageAvailable =
                TextToSpeechManager.findMatchingLocale(TextToSpeechManager.parseLocale(settings.textToSpeechLanguage), TaskQueueHolder.instance.availableLocales) != null;
            // The controller's own settings are refreshed after being applied, and the result is
            // broadcast, so the sender and every other device hold the same values.
            controller.settings.updateTtsAvailability();

            controller.broadcast(new SettingCommand(controller.settings));
        } break;
        case "control": {
            ControlCommand control = (ControlCommand)command;

            boolean controlled = control.controlled;
            String counter = control.counter;

            if (counter == null) {
                // Contrôle global (par défaut)
                List<QueueDevice> connectedDevicesList = controller.connectedDevices;
                // Global control: a controlling device is added to connectedDevices at most once,
                // and a release removes it.
                if (controlled) {
                    if (!connectedDevicesList.contains(device))
                        connectedDevicesList.add(device);
                } else {
                    connectedDevicesList.remove(device);
                }

                // A catch-up state goes to the newly controlling device only when both turn and
                // count are non-zero, e.g. a fresh 0/0 counter sends nothing.
                if (controlled && controller.turn != 0 && controller.count != 0) {
                    NotifyUpdateCommand notifyUpdate = new NotifyUpdateCommand(
                        controller.turn, controller.count);
                    LinkedHashMap counters = VirtualCounter.toTurnMap(controller.virtualCounters);
                    notifyUpdate.counters.clear();
                    notifyUpdate.counters.putAll(counters);
                    controller.send(notifyUpdate, device, null);
                }

                // Status 1 with the original commandId and action echoed, and the controlled flag
                // in the payload.
                ResponseCommand response =
                    new ResponseCommand(1, command.commandId, command.action, Map.of("controlled", controlled));
                controller.send(response, device, null);
            } else {
                // Contrôle spécifique au compteur (multi-compteur)
                for (VirtualCounter virtualCounter :
                     controller.virtualCounters) {
                    // Per-counter control only adds the device when controlled is true; a release
                    // for a counter leaves connectedDevices unchanged.
                    if (counter.equals(virtualCounter.name) && controlled) {
                        List<QueueDevice> connectedDevicesList = controller.connectedDevices;
                        if (!connectedDevicesList.contains(device))
                            connectedDevicesList.add(device);
                        if (virtualCounter.turn != 0 && controller.count != 0) {
                            NotifyUpdateCommand notifyUpdate = new NotifyUpdateCommand(
                                controller.turn, controller.count);
                            LinkedHashMap counters = VirtualCounter.toTurnMap(controller.virtualCounters);
                            notifyUpdate.counters.clear();
                            notifyUpdate.counters.putAll(counters);
                            controller.send(notifyUpdate, device, null);
                            // Leaves the loop after the first matching counter has sent its
                            // catch-up state.
                            break;
                        }
                    }
                }

                // counter is non-null on this branch, which Map.of needs since it rejects null
                // values.
                ResponseCommand responseMultiControl =
                    new ResponseCommand(1, command.commandId, command.action, Map.of("controlled", controlled, "counter", counter));

                controller.send(responseMultiControl, device, null);
            }
        } break;
        case "disconnect": {
            // The connection count is read before disconnecting, so if this device was the only
            // connection the service stops itself; with two it keeps running.
            int amount = controller.getConnectionCount();

            controller.disconnect(device);

            if (amount == 1) {
                stopDisplayService(this);
            }
        } break;
        default:
            break;
        }
    } // onCommandReceived

    @Override public void onCreate() {
        super.onCreate();
        // CounterHolder.counters is created with the class. Registering with the
        // transport and joining transportListeners are undone in onDestroy.
        controller = CounterHolder.counters;
        if (controller.transport != null)
            controller.transport.register(this);
        if (!controller.transportListeners.contains(this)) {
            controller.transportListeners.add(this);
        }
        instance = this;

        // Each listener is added only if the list does not already contain it, keeping
        // registration single across repeated creation.
        deviceListener = new DeviceStateListener(this, 0);
        if (!controller.stateListeners.contains(deviceListener))
            controller.stateListeners.add(deviceListener);
        counterListener = new VirtualCountersObserver(this, 1);
        if (!controller.virtualCounterObservers.contains(counterListener))
            controller.virtualCounterObservers.add(counterListener);
        settingsListener = new ListenerCallback(this, 0);
        if (!controller.listeners.contains(settingsListener))
            controller.listeners.add(settingsListener);

        notifier = new Notifier(this);
        // The notification is set up once here and reused by refreshNotification, which only swaps
        // its content intent; title and text pass through limitLength.
        notificationBuilder = new NotificationBuilder(this, "QCS-Channel");
        notificationBuilder.title = NotificationBuilder.limitLength(getString(R.string.app_name));
        notificationBuilder.text = NotificationBuilder.limitLength(getString(R.string.counter_running));
        notificationBuilder.notification.icon = R.drawable.ic_speak;
        notificationBuilder.color = getColor(R.color.red);
        notificationBuilder.priority = 0;
        notificationBuilder.ongoing = true;

        // The speaker exists from creation on, which setActiveActivity, onDestroy and the stop
        // action depend on.
        speaker = new BG(new SpeechCallback(this, 6));
    }

    /**
     * "display" mode yields the single-turn text; any other mode lists every counter, e.g.
     * counters A at 3 and B at 5 give the multi-counter text, then " :  (A : 3)   (B : 5)   ".
     */
    public String describeState() {
        StringBuilder description = new StringBuilder();
        String currentDisplay = controller.getDisplayName();
        if ("display".equals(currentDisplay)) {
            description.append(getString(R.string.web_speak_turn_text, controller.turn));
        } else {
            description.append(getString(R.string.web_speak_multicounter_text)).append(" :  ");
            for (VirtualCounter virtualCounter :
                 controller.virtualCounters) {
                description.append("(")
                    .append(virtualCounter.name)
                    .append(" : ")
                    .append(virtualCounter.turn)
                    .append(")   ");
            }
        }
        return description.toString();
    }

    public void refreshNotification() {
        // 20 serves as both the request code and the notification id
        PendingIntent pendingIntent = null;
        // With no active activity the content intent stays null, so tapping the notification opens
        // nothing.
        if (activityClass != null) {
            Intent intent = new Intent(this, activityClass);
            // From Android S on a PendingIntent must declare its mutability, hence FLAG_IMMUTABLE
            // there; older versions get only FLAG_UPDATE_CURRENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(
                    this,
                    20,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            } else {
                pendingIntent = PendingIntent.getActivity(
                    this,
                    20,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }
        notificationBuilder.contentIntent = pendingIntent;
        Notification notification = notificationBuilder.build();
        // From Android 14 on the foreground start goes through ForegroundHelper; earlier versions
        // call startForeground directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ForegroundHelper.startForeground(this, 20, notification);
        } else {
            startForeground(20, notification);
        }
        // Posting under the same id replaces the shown notification with the rebuilt one.
        notifier.notify(20, notification);
    }

    @Override public void onDestroy() {
        // Static references are cleared first so setActiveActivity no longer reaches this
        // instance.
        activityClass = null;
        instance = null;

        // Each removal matches a registration in onCreate, so the shared controller keeps no
        // reference to this service after destruction.
        if (controller != null) {

            // Unregisters from the transport, as onCreate registered.
            if (controller.transport != null)
                controller.transport.unregister(this);
            controller.transportListeners.remove(this);
            controller.stateListeners.remove(deviceListener);
            controller.virtualCounterObservers.remove(counterListener);
            controller.listeners.remove(settingsListener);
        }

        speaker.c();
        running = false;
        super.onDestroy();
    }

    /**
     * A null intent, as Android delivers when restarting a sticky service, is treated as a normal
     * start.
     */
    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (intent != null) {
            String action = intent.getAction();
            if ("ACTION_STOP_DISPLAY_SERVICE".equals(action)) {
                // The stop action cancels every notification of the notifier's manager, leaves the
                // foreground state, stops the service, and returns START_NOT_STICKY so Android
                // does not recreate it.
                speaker.c();
                notifier.manager.cancelAll();
                stopForeground(true);
                stopSelf();
                running = false;
                return START_NOT_STICKY;
            }
        }
        // Any other start rebuilds the notification and returns START_STICKY so Android restarts
        // the service if its process is killed.
        refreshNotification();
        running = true;
        return START_STICKY;
    }
}
