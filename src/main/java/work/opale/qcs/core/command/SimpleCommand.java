/*
 * A command with no payload fields, where only the action string given to the second constructor
 * carries content.
 */
package work.opale.qcs.core.command;

import org.json.JSONObject;

public class SimpleCommand extends Command {

    public SimpleCommand() {}

    public SimpleCommand(String action) { this.action = action; }

    @Override public final void writeFields() {}
    @Override public final void readFields(JSONObject payload) {}
}
