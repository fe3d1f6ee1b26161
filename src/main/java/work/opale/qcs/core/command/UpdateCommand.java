/*
 * Carries a turn number, a global count and a list of counter strings. writeFields stores them
 * under "turn", "global" and "counters"; readFields restores them, reading a missing number as 0
 * and a missing array as an empty list.
 */
package work.opale.qcs.core.command;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCommand extends Command {

    public int turn;
    public int globalCount;
    public final ArrayList<String> counters = new ArrayList<>();

    public UpdateCommand() {}

    public UpdateCommand(int turn, int global) {
        this.turn = turn;
        this.globalCount = global;
    }

    public UpdateCommand(int turn, int global, List<String> counters) {
        this.turn = turn;
        this.globalCount = global;
        this.counters.clear();
        // A null list leaves counters empty rather than failing.
        if (counters != null) this.counters.addAll(counters);
    }

    @Override public final void writeFields() throws JSONException {
        payload.put("turn", turn);
        payload.put("global", globalCount);
        payload.put("counters", new JSONArray(counters));
    }

    @Override public final void readFields(JSONObject p) throws JSONException {
        turn        = p.optInt("turn");
        globalCount = p.optInt("global");
        JSONArray arr = p.optJSONArray("counters");
        // The elements are collected into temp first, so if getString throws partway, counters has
        // not yet been cleared and keeps its old contents.
        ArrayList<String> temp = new ArrayList<>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++)
                temp.add(arr.getString(i));
        }
        counters.clear();
        counters.addAll(temp);
    }
}
