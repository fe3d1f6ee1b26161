// Stand-in for Room InvalidationTracker: tells the observers of a table that a write changed it.
package persistence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TableTracker {

    private final Set<String> tables;
    private final List<Object[]> observers = new ArrayList<>();

    public TableTracker(BaseDatabase database, Map<String, String> shadowTables,
            Map<String, Set<String>> viewTables, String... tableNames) {
        this.tables = new HashSet<>(Arrays.asList(tableNames));
    }

    /** Runs onChange after every write to the table. */
    public synchronized void addObserver(String table, Runnable onChange) {
        if (!tables.contains(table)) {
            throw new IllegalArgumentException("There is no table with name " + table);
        }
        observers.add(new Object[]{table, onChange});
    }

    /**
     * Unlike Room, which detects writes by triggers, observers run only when this is called, on
     * the caller's thread.
     */
    public void notifyTablesChanged(String... changed) {
        List<Object[]> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (Object[] observer : copy) {
            if (Arrays.asList(changed).contains((String) observer[0])) {
                ((Runnable) observer[1]).run();
            }
        }
    }
}
