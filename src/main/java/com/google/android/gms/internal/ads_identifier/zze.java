/*
 * Declares a binder-backed contract for getting an id string and for sending a boolean that
 * returns a boolean.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface zze extends IInterface {
    String getId() throws RemoteException;

    boolean d(boolean enabled) throws RemoteException;
}
