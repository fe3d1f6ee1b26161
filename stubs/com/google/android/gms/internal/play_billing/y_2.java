// Stand-in for Play Billing internal ImmutableList helper (only read into an unused local).
package com.google.android.gms.internal.play_billing;

public final class y_2 {
}
