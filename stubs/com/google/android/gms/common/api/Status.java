// Stand-in for Play services Status: a status code (l), message (m) and resolution intent (n).
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
    public final int l;
    public final String m;
    public final PendingIntent n;

    public Status(int code, String message, PendingIntent resolution, Object connectionResult) {
        this.l = code;
        this.m = message;
        this.n = resolution;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + l + ", message=" + m + ", resolution=" + n + "}";
    }
}
