/*
 * Map helpers that size a hash map's initial capacity for an expected entry count and turn a list
 * of pairs into a map.
 */
package app.util2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import checks.NullChecks;

import resources.RawResources;

import tuple.Pair;

public abstract class MapsKt extends RawResources {

    /** Initial capacity for a hash map that is expected to hold the given number of entries. */
    public static int newCapacity(int expectedSize) {
        // Negative sizes come back unchanged, and sizes below 3 get one added. Otherwise the size
        // is divided by the 0.75 load factor, so 12 gives 12/0.75 + 1 = 17; from 0x40000000 upward
        // the result is capped at Integer.MAX_VALUE.
        if (expectedSize < 0) return expectedSize;
        if (expectedSize < 3) return expectedSize + 1;
        if (expectedSize < 0x40000000) return (int) (expectedSize / 0.75F + 1.0F);
        // any large value
        return Integer.MAX_VALUE;
    }
    public static Map pairsToMap(ArrayList arrayList) {
        Map map;

        int size = arrayList.size();
        if (size == 0) return EmptyMap.INSTANCE;
        if (size != 1) {
            // The LinkedHashMap keeps pair order. A repeated first key keeps its original position
            // but ends up with the last pair's second value.
            map = new LinkedHashMap(newCapacity(arrayList.size()));
            for (Pair entry : (ArrayList<Pair>) arrayList) {
                map.put(entry.first, entry.second);
            }
            return map;
        }
        Pair pair = (Pair) arrayList.get(0);
        NullChecks.checkNotNullParameter(pair, "pair");
        map = Collections.singletonMap(pair.first, pair.second);
        NullChecks.checkNotNullExpressionValue(map, "singletonMap(pair.first, pair.second)");
        return map;
    }

}
