// Stand-in for Play Billing internal empty ImmutableList (p = the empty list).
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;

public final class Q_2 extends B_2 {
    public static final Q_2 p = new Q_2();

    private Q_2() {
        super(new ArrayList<>());
    }
}
