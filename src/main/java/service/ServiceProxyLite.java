package service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.D5;

import remote.RemoteObject;

/**
 * Same pattern as ServiceProxy, but both calls here also write a trailing RemoteObject after the
 * int.
 */
public final class ServiceProxyLite extends D5 {
    public ServiceProxyLite(IBinder binder, String name, int option) {
        super(binder, name, option);
    }

    public final RemoteObject queryDeviceWithExtra(RemoteObject contexts, String productMetaData, int versionCode, RemoteObject extrasBundle) throws RemoteException {
        // The argument order is positional on the receiving side: binder, string, int, binder.
        Parcel parcel = O();
        parcelutil.ParcelUtil.writeBinder(parcel, contexts);
        parcel.writeString(productMetaData);
        parcel.writeInt(versionCode);
        parcelutil.ParcelUtil.writeBinder(parcel, extrasBundle);
        // This call passes 2 to L, and addDeviceWithExtra passes 3.
        RemoteObject queryServiceItem = completion.RemoteObjects.fromBinder(L(parcel, 2));
        return queryServiceItem;
    }

    public final RemoteObject addDeviceWithExtra(RemoteObject liquidSecure, String serviceFullConfig, int sequence, RemoteObject hnConfig) throws RemoteException {
        Parcel parcel = O();
        // liquidSecure and hnConfig are both RemoteObject, so swapping them still compiles but
        // delivers each binder to the wrong parameter.
        parcelutil.ParcelUtil.writeBinder(parcel, liquidSecure);
        parcel.writeString(serviceFullConfig);
        parcel.writeInt(sequence);
        parcelutil.ParcelUtil.writeBinder(parcel, hnConfig);
        RemoteObject addServiceItem = completion.RemoteObjects.fromBinder(L(parcel, 3));
        return addServiceItem;
    }
}
