/*
 * Sends and receives only a list of counter strings under "counters". The constructor copies the
 * caller's elements into its own list, so later changes to the caller's list do not reach the
 * command.
 */
package work.opale.qcs.core.command;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Met à jour la liste des compteurs virtuels.
 */
public class VirtualCountersUpdateCommand extends Command {

    public final ArrayList<String> counters = new ArrayList<>();

    public VirtualCountersUpdateCommand() {}

    public VirtualCountersUpdateCommand(List<String> counters) {
        this.counters.clear();
        if (counters != null) this.counters.addAll(counters);
    }

    @Override public final void writeFields() throws JSONException {
        payload.put("counters", new JSONArray(counters));
    }

    /**
     * A missing array yields an empty list. If getString throws partway through, counters keeps
     * its old contents, because it is only cleared after every element has been read.
     */
    @Override public final void readFields(JSONObject p) throws JSONException {
        JSONArray arr = p.optJSONArray("counters");
        ArrayList<String> temp = new ArrayList<>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++)
                temp.add(arr.getString(i));
        }
        counters.clear();
        counters.addAll(temp);
    }
}
