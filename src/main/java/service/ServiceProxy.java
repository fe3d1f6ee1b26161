/*
 * Wraps an IBinder in typed calls. Each call gets a Parcel from O(), writes its arguments in a
 * fixed order, passes the parcel to L() with its own constant, and turns L()'s result into a
 * RemoteObject through RemoteObjects.fromBinder. The three calls differ only in their arguments
 * and that constant.
 */
package service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.D5;

import remote.RemoteObject;

public final class ServiceProxy extends D5 {
    public ServiceProxy(IBinder binder, String name, int option) {
        super(binder, name, option);
    }

    public final RemoteObject queryDevice(RemoteObject liquidScure, String deviceUsage, int num) throws RemoteException {
        Parcel parcel = O();
        // The RemoteObject goes in as a binder ahead of the string and int. This sequence is what
        // the receiving side reads.
        parcelutil.ParcelUtil.writeBinder(parcel, liquidScure);
        parcel.writeString(deviceUsage);
        parcel.writeInt(num);
        RemoteObject ret = completion.RemoteObjects.fromBinder(L(parcel, 2));
        return ret;
    }

    public final RemoteObject addDevice(RemoteObject liquidScure, String address, int port, RemoteObject hnConfig) throws RemoteException {
        Parcel parcel = O();
        parcelutil.ParcelUtil.writeBinder(parcel, liquidScure);
        parcel.writeString(address);
        parcel.writeInt(port);
        // addDevice is the only call here with a second binder after the int. Both binders are
        // RemoteObject, so swapping them still compiles but changes their meaning.
        parcelutil.ParcelUtil.writeBinder(parcel, hnConfig);
        RemoteObject ret = completion.RemoteObjects.fromBinder(L(parcel, 8));
        return ret;
    }

    public final RemoteObject lookupDevice(RemoteObject liquidScore, String serviceName, int state) throws RemoteException {
        Parcel parcel = O();
        parcelutil.ParcelUtil.writeBinder(parcel, liquidScore);
        parcel.writeString(serviceName);
        parcel.writeInt(state);
        RemoteObject ret = completion.RemoteObjects.fromBinder(L(parcel, 4));
        return ret;
    }
}
