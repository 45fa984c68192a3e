/*
 * Base binder proxy that holds the remote IBinder and the interface descriptor and wraps each
 * synchronous transaction. v() starts a request parcel with the descriptor token. a() sends it and
 * hands the reply to the caller, who must recycle it. b() sends it and recycles the reply itself.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zaa implements IInterface {
    public final IBinder a;
    public final String b;

    public zaa(IBinder binder, String descriptor) {
        this.a = binder;
        this.b = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.a;
    }

    /**
     * Ownership: the request parcel is recycled here in every case, while the returned reply
     * belongs to the caller once it is returned.
     */
    public final Parcel a(int code, Parcel data) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.a.transact(code, data, obtain, 0);
            // Rethrows any exception the remote side wrote into the reply before the caller reads
            // a result.
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /**
     * Use this for calls with no result; both parcels are recycled in the finally block, whether
     * or not the call succeeds.
     */
    public final void b(int code, Parcel data) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.a.transact(code, data, obtain, 0);
            obtain.readException();
        } finally {
            data.recycle();
            obtain.recycle();
        }
    }

    public final Parcel v() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.b);
        return obtain;
    }
}
