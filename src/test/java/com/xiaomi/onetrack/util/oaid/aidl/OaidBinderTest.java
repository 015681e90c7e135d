package com.xiaomi.onetrack.util.oaid.aidl;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The OAID services' binder proxies, against the service side in the same package (IIdentifierService's stub).
 */
@RunWith(RobolectricTestRunner.class)
public class OaidBinderTest {
    @Test
    public void theTrackingLimitProxyReadsTheServicesLimitFlag() {
        IIdentifierService.Stub service = new IIdentifierService.Stub() {
            public String getOaid() { return "oaid-1"; }
            public String getIdByPackage(String packageName) { return null; }
            public boolean isTrackingLimited() { return true; }
            public android.os.IBinder asBinder() { return this; }
        };
        assertTrue(new IOaidTrackingService.Proxy(service).isTrackingLimited());
        assertTrue(new IdSupplier.Proxy2(service).isTrackingLimited());
    }

    @Test
    public void theFlagProxyReadsATrueReplyAsTrue() {
        // no stub in the package answers g's flag query, so the service side writes its reply as an AIDL stub does
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeInt(1);
                return true;
            }
        };
        assertTrue(new g.a.a_2(service).a());
    }

    @Test
    public void aRemoteBinderIsWrappedInTheProxyAndALocalOneKept() {
        f.b local = new f.b() {
            public String a() { return "oaid-1"; }
            public android.os.IBinder asBinder() { return this; }
        };
        assertTrue(local.a(new Binder()) instanceof f.a);
        assertSame(local, local.a(local));
    }

    @Test
    public void aDeadServiceLeavesTheOaidProxysParcelsRecycledOnce() {
        assertNull(new f.a(deadService()).a());
        assertTrue(ShadowLog.getLogsForTag("Parcel").isEmpty());
    }

    @Test
    public void aDeadServiceLeavesTheStringProxysParcelsRecycledOnce() {
        assertNull(new g.a.a_2(deadService()).b());
        assertTrue(ShadowLog.getLogsForTag("Parcel").isEmpty());
    }

    @Test
    public void aDeadServiceLeavesTheCallProxysParcelsRecycledOnce() {
        new g.a.a_2(deadService()).d();
        assertTrue(ShadowLog.getLogsForTag("Parcel").isEmpty());
    }

    /** A service whose process has died: every transaction throws. */
    private static Binder deadService() {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
                throw new DeadObjectException();
            }
        };
    }
}
