/*
 * Runs zzg against a local Binder so its transactions can be checked without a remote service.
 * getId must send code 1 and return the string reply. d must send code 2 with an int argument and
 * return a boolean. An exception written into the reply must reach the caller.
 */
package com.google.android.gms.internal.ads_identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class zzgTest {
    private static final String TOKEN = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /** Answers code 1 with an id and code 2 with 7, recording the boolean that code 2 sent. */
    private static class Service extends Binder {
        /**
         * Stays -1 until a code 2 call arrives.
         */
        int sentFlag = -1;
        boolean fail;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Rejects the call unless the caller wrote this interface token first.
            data.enforceInterface(TOKEN);
            if (fail) {
                reply.writeException(new SecurityException("denied"));
            } else if (code == 1) {
                reply.writeNoException();
                reply.writeString("id-42");
            } else if (code == 2) {
                sentFlag = data.readInt();
                reply.writeNoException();
                reply.writeInt(7);
            }
            return true;
        }
    }

    @Test
    public void getIdAndDSendTheirCodesAndReadTheReply() throws Exception {
        Service service = new Service();
        zzg proxy = new zzg(service);
        assertEquals("id-42", proxy.getId());
        // The reply 7 is non-zero and the test expects true; for the false argument the service
        // must have read 1.
        assertTrue(proxy.d(false));
        assertEquals(1, service.sentFlag);
    }

    @Test
    public void aRemoteExceptionIsRethrown() throws Exception {
        Service service = new Service();
        service.fail = true;
        try {
            new zzg(service).getId();
            fail();
        } catch (SecurityException e) {
            assertEquals("denied", e.getMessage());
        }
    }
}
