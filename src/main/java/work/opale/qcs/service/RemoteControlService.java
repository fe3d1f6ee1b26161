/*
 * Runs as a foreground service that connects the shared counter state from
 * CounterStateHolder.state to the device transport and to its connection and display listeners. It
 * applies commands from connected devices in onCommandReceived. onCreate registers the service and
 * its two listeners on that state and configures the notification builder. onStartCommand either
 * tears everything down on the stop action or posts the ongoing notification, and onDestroy undoes
 * the registrations and shuts the state down. The static instance, running and contentActivity
 * fields let other screens reach the live service and choose which screen the notification opens.
 */
package work.opale.qcs.service;

import notification.NotificationBuilder;
import notification.Notifier;

import app.device.connection.ConnectionType;
import app.device.connection.DeviceConnectionException;
import app.device.connection.ManagerEventTask;
import app.device.connection.QueueDevice;
import app.device.connection.QueueSettings;
import app.device.connection.Transport;
import app.device.connection.VirtualCounter;

import app.device.action.CounterStateHolder;
import app.device.state.CounterState;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.lifecycle.LifecycleService;

import callback.ServiceCallback;

import com.google.android.gms.internal.ads.BG;

import compat.ForegroundHelper;

import app.device.listener.TransportListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Objects;

import listener.ConnectionListener;
import listener.DisplayListener;

import app.util.AppHelper;

import work.opale.qcs.ControlledDevicesActivity;
import work.opale.qcs.RemoteControlActivity;
import work.opale.qcs.core.command.Command;
import work.opale.qcs.core.command.DeviceInfoCommand;
import work.opale.qcs.core.command.NotifyUpdateCommand;
import work.opale.qcs.core.command.ResetCommand;
import work.opale.qcs.core.command.ResponseCommand;
import work.opale.qcs.core.command.SettingCommand;
import work.opale.qcs.core.command.UpdateCommand;

public class RemoteControlService extends LifecycleService implements TransportListener {

  /**
   * Activity class the notification opens; while null, startForegroundNotification sets no content
   * intent. Cleared by requestStop and onDestroy.
   */
  public static Class contentActivity = null;
  /**
   * Set in onCreate and cleared in onDestroy, so it is non-null only while a service object
   * exists; setContentActivity reads it to reach that object.
   */
  public static RemoteControlService instance;
  /**
   * True after a normal start command, false after the stop action or onDestroy.
   */
  public static boolean running;

  /**
   * The shared CounterState, not a private copy: the service adds itself and its listeners to its
   * lists, and onDestroy removes them and calls shutdown on it.
   */
  public CounterState deviceManager;
  public BG toastHelper;
  public ConnectionListener connectionListener;
  public DisplayListener displayListener;
  public NotificationBuilder notificationBuilder;
  public Notifier notifier;


  /**
   * Stopping goes through onStartCommand with the stop action, which cancels notifications, leaves
   * the foreground and calls stopSelf. contentActivity is cleared first so that no notification
   * built in between gets a content intent.
   */
  public static void requestStop(Context context) {
    contentActivity = null;

    final Intent intent = new Intent(context, RemoteControlService.class);
    intent.setAction("ACTION_STOP_REMOTE_CONTROL_SERVICE");

    context.startService(intent);
  }


  /**
   * Acts only when the class changes, so passing the same class twice does nothing; clss must be
   * non-null because equals is called on it. With a live instance, switching to either of the two
   * known screens hands a string resource to toastHelper.a, and the remote-control one is
   * formatted with the current turn. The notification is not rebuilt here; the new class takes
   * effect at the next startForegroundNotification.
   */
  public static void setContentActivity(Class clss) {
    if (!clss.equals(contentActivity)) {
      contentActivity = clss;

      final RemoteControlService service = instance;

      if (service != null) {

        if (ControlledDevicesActivity.class.equals(clss))
        {
          final String content = service.getString(2132017277);
          service.toastHelper.a(content);
        }


        if (RemoteControlActivity.class.equals(clss))
        {
          final String content = service.getString(2132017286, service.deviceManager.turn);
          service.toastHelper.a(content);
        }
      }
    }
  }

  @Override
  public final IBinder onBind(Intent intent) {
    super.onBind(intent);
    return null;
  }

  @Override
  public final void onCreate() {
    super.onCreate();

    deviceManager = CounterStateHolder.state;

    // Registration happens both on the current transport, if one exists, and on the state's
    // listener list. The contains checks stop a re-created service from being listed twice.
    final Transport transport = deviceManager.transport;
    if (transport != null) {
      transport.register(this);
    }
    final ArrayList transportListeners = deviceManager.transportListeners;
    if (!transportListeners.contains(this)) {
      transportListeners.add(this);
    }

    instance = this;

    // The listeners are kept in fields because onDestroy must remove these exact objects from the
    // shared lists.
    connectionListener = new ConnectionListener(this, 1);
    final ArrayList connectionListeners = deviceManager.connectionListeners;
    if (!connectionListeners.contains(connectionListener)) {
      connectionListeners.add(connectionListener);
    }

    displayListener = new DisplayListener(this, 1);
    final ArrayList displayListeners = deviceManager.displayListeners;
    if (!displayListeners.contains(displayListener)) {
      displayListeners.add(displayListener);
    }

    notifier = new Notifier(this);

    // The builder is only configured here; startForegroundNotification sets its content intent and
    // builds it on every start command.
    notificationBuilder = new NotificationBuilder(this, "QCS-Channel");
    notificationBuilder.title = NotificationBuilder.limitLength(getString(2132017200));
    notificationBuilder.text = NotificationBuilder.limitLength(getString(2132017602));
    notificationBuilder.notification.icon = 2131230932;
    notificationBuilder.color = getColor(2131099678);
    notificationBuilder.priority = 0;
    notificationBuilder.ongoing = true;

    toastHelper = new BG(new ServiceCallback(this, 7));
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    super.onStartCommand(intent, flags, startId);

    if (intent != null) {
      final String action = intent.getAction();
      if ("ACTION_STOP_REMOTE_CONTROL_SERVICE".equals(action)) {
        toastHelper.c();

        // cancelAll is used on the notifier's manager, not just a cancel of id 10.
        notifier.manager.cancelAll();

        stopForeground(true);
        stopSelf();
        running = false;
        return Service.START_NOT_STICKY;
      }
    }

    // This runs on each start so the notification reflects the current contentActivity and the
    // service stays in the foreground.
    startForegroundNotification();
    running = true;
    return Service.START_STICKY;
  }

  @Override
  public final void onDestroy() {
    contentActivity = null;
    instance = null;

    if (deviceManager != null) {
      final Transport transport = deviceManager.transport;
      if (transport != null) {
        transport.unregister(this);
      }
      deviceManager.transportListeners.remove(this);
      deviceManager.connectionListeners.remove(connectionListener);
      deviceManager.displayListeners.remove(displayListener);
      deviceManager.shutdown();
    }

    toastHelper.c();
    running = false;
    super.onDestroy();
  }

  @Override
  public final void onCommandReceived(Command command, QueueDevice device) {
    if (device == null) {
      Log.e("RemoteControlService", "onCommandReceived: device is null! command: [" + command.action + "]");
      return;
    }

    final String action = command.action;

    switch (action) {

      case "device_info": {
        final DeviceInfoCommand response = (DeviceInfoCommand) command;

        device.uid = response.uid;
        device.customName = response.deviceName;

        // The custom name is saved under "device_custom_name_" plus the address. A null or empty
        // address skips the save.
        final String deviceInfoAddress = device.getAddress();
        final String deviceInfoName = device.customName;
        if (deviceInfoAddress != null && !deviceInfoAddress.isEmpty()) {
          final SharedPreferences.Editor e = AppHelper.prefs.edit();
          e.putString("device_custom_name_" + deviceInfoAddress, deviceInfoName);
          e.apply();
        }

        device.counterName = response.counterLabel;
        device.counterDisplayed = response.counterDisplayed;

        device.version = response.versionInfo;
        device.turn = response.turn;
        final String deviceType = response.deviceType;
        // A missing type becomes "unknown" rather than null.
        device.type = deviceType == null ? "unknown" : deviceType;

        // Synchronize the device's counters with the received ones, keeping the received order
        final ArrayList<VirtualCounter> newList = response.virtualCounters;
        // Matching is by name only, so counter objects already on the device are kept along with
        // their controlled flag. Example: device [A,C], received [B,A] gives toAdd [B] and
        // toRemove [C], so the list is [A,B] before reordering.
        final ArrayList<VirtualCounter> toAdd = new ArrayList<>();
        final ArrayList<VirtualCounter> toRemove = new ArrayList<>();
        for (final VirtualCounter newCounter : newList) {
          final String name = newCounter.name;
          boolean alreadyExists = false;
          for (final VirtualCounter existingCounter : device.virtualCounters) {
            if (existingCounter.name.equals(name)) {
              alreadyExists = true;
              break;
            }
          }
          if (!alreadyExists) {
            toAdd.add(newCounter);
          }
        }
        for (final VirtualCounter existingCounter : device.virtualCounters) {
          boolean isStillThere = false;
          for (final VirtualCounter newCounter : newList) {
            if (newCounter.name.equals(existingCounter.name)) {
              isStillThere = true;
              break;
            }
          }
          if (!isStillThere) {
            toRemove.add(existingCounter);
          }
        }

        // Removals run after both scans, because removing from device.virtualCounters while
        // iterating over it would throw ConcurrentModificationException.
        for (final VirtualCounter itemToRemove : toRemove) {
          device.virtualCounters.remove(itemToRemove);
        }

        device.virtualCounters.addAll(toAdd);

        // Copies turn and displayed, and swaps each counter to the index it has in the received
        // list. Example: [A,B] received as [B,A]; at i=0, A matches x=1 and is swapped, giving
        // [B,A]. With unique names both lists have the same size here, so x is a valid index.
        // Slot i then holds another counter to place, so it is visited again.
        for (int i = 0; i < device.virtualCounters.size(); i++) {
          final VirtualCounter existingCounter = device.virtualCounters.get(i);
          for (int x = 0; x < newList.size(); x++) {
            final VirtualCounter newCounter = newList.get(x);
            if (existingCounter.name.equals(newCounter.name)) {
              existingCounter.turn = newCounter.turn;
              existingCounter.displayed = newCounter.displayed;
              if (i != x) {
                if (device.virtualCounters.get(x).name.equals(newCounter.name)) {
                  continue;
                }
                Collections.swap(device.virtualCounters, i, x);
                i--;
                break;
              }
            }
          }
        }

        // Observers are notified only after names, counters and order are all updated.
        deviceManager.notifyChanged();

        // Remember a newer app version reported by the device
        final int versionCode = response.versionInfo.code;
        final String versionName = response.versionInfo.name;
        // Only codes above 24 are stored; lower codes leave the stored values unchanged.
        // TvMainActivity checks the same limit before showing the new-version card.
        if (versionCode > 24) {
          final SharedPreferences.Editor e = AppHelper.prefs.edit();
          e.putInt("new_version_code", versionCode);
          e.putString("new_version_name", versionName);
          e.apply();
        }

        final ConnectionType type = deviceManager.getType();
        if (type == ConnectionType.LAN) {
          AppHelper.saveLanDeviceName(
              device.uid,
              device.getName()
          );
        }
        // notify_update reads this flag to decide whether the global count follows the message and
        // which counters it updates.
        deviceManager.started = response.virtualCountersIndependent;
        break;
      }

      case "update": {
        // Updates from a device that is not controlled are ignored entirely.
        final boolean wasControlled = device.isControlled();

        if (wasControlled) {
          final UpdateCommand response = (UpdateCommand) command;

          final int newTurn = response.turn;
          final int newCount = response.globalCount;
          final ArrayList<String> names = response.counters;

          // With no counter names the update is global: only the count is set and setTurn is not
          // called. In both branches device.turn takes the new turn.
          if (!names.isEmpty()) {
            // Apply the turn once if any of the names is a controlled counter
            search:
            for (final String name : names) {
              for (final QueueDevice deviceOnQueue : deviceManager.devices) {
                final ArrayList<VirtualCounter> counters = deviceOnQueue.virtualCounters;
                for (final VirtualCounter counter : counters) {
                  if (counter.controlled && counter.name.equals(name)) {
                    deviceManager.setTurn(newTurn);
                    break search;
                  }
                }
              }
            }
          } else {
            deviceManager.setCount(newCount);
          }

          device.turn = newTurn;
          deviceManager.notifyChanged();
        }
        break;
      }

      case "notify_update": {
        // Without started, the global count always follows globalTurn. An empty map means a
        // device-level turn, applied to the state only when the device is controlled. Otherwise
        // the loop visits the counters of every device, all of them when not started and only the
        // controlled ones when started.
        final NotifyUpdateCommand response = (NotifyUpdateCommand) command;
        final int newTurn = response.turn;
        final int newCount = response.globalTurn;
        final LinkedHashMap dispatchOnThisDevice = response.counters;

        if (!deviceManager.started) {
          deviceManager.setCount(newCount);
        }

        if (dispatchOnThisDevice.isEmpty()) {
          boolean wasSelected = device.isControlled();

          if (wasSelected) {
            deviceManager.setTurn(newTurn);
          }
          device.turn = newTurn;
        } else {
          boolean updateUI = false;
          for (final QueueDevice deviceOnQueue : deviceManager.devices) {
            final ArrayList<VirtualCounter> counters = deviceOnQueue.virtualCounters;

            for (final VirtualCounter counter : counters) {
              if (!deviceManager.started || counter.controlled) {

                final int currentTurn = counter.turn;
                // The map is raw, so values are cast to Integer. Names absent from the map give
                // null and are skipped.
                final Integer newTurnForThisCounter = (Integer) dispatchOnThisDevice.get(counter.name);

                if (newTurnForThisCounter != null) {
                  final int newTurn2 = newTurnForThisCounter;

                  // Example: started, map {A:5}, controlled counter A at turn 3: A becomes 5, then
                  // setTurn(5) and setCount(5). If several controlled counters match, the last one
                  // visited sets the final values.
                  if (newTurn2 != currentTurn) {
                    counter.turn = newTurn2;
                    updateUI = true;
                  }

                  if (counter.controlled) {
                    deviceManager.setTurn(newTurn2);
                  }

                  if (counter.controlled && deviceManager.started) {
                    deviceManager.setCount(newTurn2);
                  }
                }
              }
            }
          }

          if (updateUI) {
            deviceManager.notifyChanged();
          }
        }

        deviceManager.notifyChanged();
        break;
      }

      case "unpair":
        // Only LAN connections react. The paired entry is removed by uid, and an error event of
        // kind 1 is posted to the state's handler, so it runs later, after disconnect below has
        // been called.
        final ConnectionType type = deviceManager.getType();
        if (type == ConnectionType.LAN) {
          AppHelper.removeLanPairedDevice(device.uid);

          final String addressName = device.getName();
          final ManagerEventTask task = new ManagerEventTask(deviceManager, device,
                  new DeviceConnectionException("Connection refused to device: " + addressName),
                  1);
          deviceManager.handler.post(task);
          deviceManager.disconnect(device);
        }
        break;

      case "reset": {
        final ResetCommand response = (ResetCommand) command;
        // Example: value 0 sets turn 0, count 0 and state 1; the state is always one above the
        // reset value.
        final int turn = response.value;
        deviceManager.setTurn(turn);
        deviceManager.setCount(turn);
        deviceManager.setState(turn + 1);
        break;
      }

      case "response": {
        final ResponseCommand response = (ResponseCommand) command;
        // Only responses to "control" are handled. A missing "controlled" entry counts as false.
        final Object responseType = response.toCommand;

        if ("control".equals(responseType)) {
          final boolean controlled = (boolean) response.getData("controlled", false);
          final String counterName = (String) response.getData("counter", null);

          // With no counter name the flag applies to the whole device, and observers are notified
          // only when it changes.
          if (counterName == null) {
            if (device.isControlled() != controlled) {
              device.controlled = controlled;
              deviceManager.notifyChanged();
            }
            break;
          }

          boolean wasSelected = false;
          for (final VirtualCounter counter : device.virtualCounters) {
            if (counter.name.equals(counterName) && counter.controlled != controlled) {
              counter.controlled = controlled;
              wasSelected = true;
            }
          }
          // The device counts as controlled if any of its counters is controlled. Example: A
          // controlled, response sets B to false: nothing changes, no notification, and
          // device.controlled stays true.
          boolean isDeviceSelected = false;
          for (final VirtualCounter counter : device.virtualCounters) {
            if (counter.controlled) {
              isDeviceSelected = true;
              break;
            }
          }

          device.controlled = isDeviceSelected;

          if (wasSelected) {
            deviceManager.notifyChanged();
          }
        }
        break;
      }

      case "setting": {
        final SettingCommand response = (SettingCommand) command;
        final QueueSettings settings = response.settings;

        // The map is keyed by the QueueDevice object, so lookups depend on its equals and
        // hashCode.
        final LinkedHashMap<QueueDevice, QueueSettings> map = deviceManager.settingsByDevice;
        final QueueSettings mapValue = map.get(device);
        // Only non-null settings that differ from the stored ones are kept; every non-null
        // answer is announced, as a screen that asked (request_settings) waits for it.
        if (settings != null && !Objects.equals(mapValue, settings)) {
          map.put(device, settings);
        }
        if (settings != null) {

          // Event kind 2 carries the settings; it is posted, so listeners receive it after this
          // method returns.
          final ManagerEventTask task = new ManagerEventTask(
              deviceManager, device, settings, 2
          );
          deviceManager.handler.post(task);
        }
        break;
      }

    }
  }


  /**
   * Rebuilds and reposts the notification. The content intent is reset to null when no
   * contentActivity is set, so an earlier intent is not kept.
   */
  public final void startForegroundNotification() {
    final NotificationBuilder nb = notificationBuilder;

    PendingIntent intent = null;
    if (contentActivity != null) {
      // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
      // there. Request code 10 with FLAG_UPDATE_CURRENT replaces the previous pending intent.
      intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
          PendingIntent.getActivity(this, 10,
              new Intent(this, contentActivity), PendingIntent.FLAG_UPDATE_CURRENT |
              PendingIntent.FLAG_IMMUTABLE)
          : PendingIntent.getActivity(this, 10,
          new Intent(this, contentActivity), PendingIntent.FLAG_UPDATE_CURRENT);
    }
    nb.contentIntent = intent;

    final Notification n = notificationBuilder.build();

    // The foreground id and the notify id are both 10, so each call updates the same notification.
    // On Android 14 and later foreground start goes through ForegroundHelper.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      ForegroundHelper.startForeground(this, 10, n);
    } else {
      startForeground(10, n);
    }
    notifier.notify(10, n);
  }
}
