package com.google.android.gms.internal.ads_identifier;

import android.os.Parcel;

/**
 * Booleans in parcels, written as the ints 1 and 0.
 */
public final class zzc {
    private zzc() {
    }

    public static void a(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean a(Parcel parcel) {
        // Any nonzero int reads as true, not only 1.
        return parcel.readInt() != 0;
    }
}
