/*
 * Acts as a client proxy for a remote service named by the descriptor passed to zaa. Each call
 * builds a request that starts with the descriptor token, sends it over the binder with a fixed
 * transaction code, reads the answer, and recycles the reply.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzg extends com.google.android.gms.internal.base.zaa implements zze {
    public zzg(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean d(boolean opt_out) throws RemoteException {
        Parcel data = v();
        zzc.a(data, true);
        // Transaction code 2. The reply comes back from zaa.a, so recycling it here is this
        // method's job.
        Parcel reply = a(2, data);
        boolean result = zzc.a(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final String getId() throws RemoteException {
        // Transaction code 1 with a request that carries only the interface token. The string is
        // read before the reply is recycled.
        Parcel reply = a(1, v());
        String id = reply.readString();
        reply.recycle();
        return id;
    }
}
