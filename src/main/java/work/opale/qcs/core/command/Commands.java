/*
 * Maps action names to Command classes and turns one incoming message into a Command. The static
 * block registers every action exactly once, and the actions given to registerSimple all share
 * SimpleCommand. readCommand reads a single string with readUTF, parses it as JSON and looks up
 * its action. It then creates the registered class reflectively, copies the common fields and lets
 * the instance read its own.
 */
package work.opale.qcs.core.command;

import android.util.Log;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Commands {
  public static class CommandWithVersion {
    public final Class commandClass;

    public CommandWithVersion(Class commandClass) {
      this.commandClass = commandClass;
    }
  }

  /**
   * Filled only by the static block. Command's constructor and readCommand just read it.
   */
  public static final HashMap<String, CommandWithVersion> registry = new HashMap<>();

  static {
    // Each action may appear only once. A duplicate makes register throw during static
    // initialisation, so the class Commands would fail to load.
    register("update", UpdateCommand.class, 9, "2.0");
    register("setting", SettingCommand.class, 9, "2.0");
    register("notify_update", NotifyUpdateCommand.class, 9, "2.0");
    register("control", ControlCommand.class, 9, "2.0");
    register("device_info", DeviceInfoCommand.class, 9, "2.0");
    register("device_rename", DeviceRenameCommand.class, 9, "2.0");
    register("counter_update", CounterUpdateCommand.class, 9, "2.0");
    register("reset", ResetCommand.class, 9, "2.0");

    registerSimple(9, "disconnect", "2.0");
    registerSimple(9, "exit", "2.0");
    registerSimple(9, "request_device_info", "2.0");

    registerSimple(11, "unpair", "2.1");

    registerSimple(14, "ping", "2.4");
    registerSimple(14, "request_settings", "2.4");

    register("response", ResponseCommand.class, 14, "2.4");
    register("request_lang_install", RequestLangInstallCommand.class, 14, "2.4");
    register("virtual_counters_update", VirtualCountersUpdateCommand.class, 14, "2.4");
  }

  public static Command readCommand(InputStream inputStream) {
    // Stream errors are passed on unchecked, as the method declares none.
    try {
      Command command;

      try {
        DataInputStream input = new DataInputStream(inputStream);
        // readUTF expects a two-byte length followed by modified UTF-8, so the sender must use the
        // writeUTF format. One call consumes exactly one message.
        JSONObject payload = new JSONObject(input.readUTF());
        String action = payload.optString("action");
        CommandWithVersion commandWithVersion = registry.get(action);

        // An unknown action gives null rather than an exception.
        if (commandWithVersion != null) {
          // newInstance needs an accessible no-argument constructor. The id and action set by that
          // constructor are then replaced with values from the message, and a missing id becomes
          // 0.
          command = (Command) commandWithVersion.commandClass.newInstance();
          command.commandId = payload.optLong("id");
          command.action = action;
          command.extra = payload.optString("extra");
          command.readFields(payload);
        } else {
          command = null;
        }
      } catch (JSONException | IllegalAccessException | InstantiationException e) {
        Log.e("Commands", "readFromStream Exception : " + e.getMessage());
        return null;
      }

      return command;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void register(String action, Class commandClass, int protocolVersion, String protocolVersionName) {
    CommandWithVersion existingCommand = registry.get(action);

    // A second registration of the same action is rejected instead of replacing the first one.
    if (existingCommand != null) {
      throw new RuntimeException("Trying to register already existing command : action = " + action);
    } else {
      registry.put(action, new CommandWithVersion(commandClass));
    }
  }

  public static void registerSimple(int protocolVersion, String action, String protocolVersionName) {
    register(action, SimpleCommand.class, protocolVersion, protocolVersionName);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
