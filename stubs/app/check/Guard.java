// Stand-in for kotlin.jvm.internal.Intrinsics under another name: checkNotNullParameter, see checks.NullChecks.
package app.check;

import checks.NullChecks;

public final class Guard {

    private Guard() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        NullChecks.checkNotNullParameter(value, name);
    }
}
