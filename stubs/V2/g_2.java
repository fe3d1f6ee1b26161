// Stand-in for Play Core review client: no Play Store service exists here, so it has no connection (a is null).
package V2;

import android.content.Context;

import F1.i0_2;
import W2.k_2;

public final class g_2 {
    public static final i0_2 c = new i0_2("ReviewService");

    public final k_2 a;
    public final String b;

    public g_2(Context context) {
        this.b = context.getPackageName();
        this.a = null;
    }
}
