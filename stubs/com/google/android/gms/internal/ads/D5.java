// Stand-in for Play services binder proxy base: only the members the code names; nothing calls them.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

public class D5 {

    public D5(IBinder binder, String descriptor, int unused) {
    }

    public final Parcel O() {
        return null;
    }

    public final Parcel L(Parcel data, int code) {
        return null;
    }
}
