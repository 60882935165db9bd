/*
 * Sends a newSession call through the service proxy into a local Binder and checks that it crosses
 * back into the callback stub. The fake service reads the parcel in the proxy's write order. It
 * calls transaction 2 on the callback binder with the "n" extra as the navigation event, and
 * replies true only for transaction 10. onNavigationEvent stores that code in events, where the
 * test reads it.
 */
package customtabs;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsTest {
    private final Bundle events = new Bundle();

    private final CustomTabsCallbackInterface.CallbackStub callback = new CustomTabsCallbackInterface.CallbackStub() {
        public void onNavigationEvent(int navigationEvent, Bundle extra) { events.putInt("navigation", navigationEvent); }
        public void onActivityResized(Bundle data) {}
        public void onMessageChannelReady(Bundle data) {}
        public void onPostMessage(String data, Bundle extra) {}
        public void onWarmupCompleted(Bundle data) {}
        public void onLayoutChanged(int top, int left, int bottom, int right, int states, Bundle extra) {}
        public void onSessionEvent(Bundle data) {}
        public void onRelationshipValidationResult(int relationship, Uri origin, boolean success, Bundle extra) {}
        public void onTabEvent(int p0, int p1, Bundle extra) {}
        public void onExtraCallback(String callbackName, Bundle bundle) {}
        public Bundle onExtraCallbackWithResult(String callbackName, Bundle bundle) { return null; }
    };

    /** A service that reads the session call and answers on the callback's binder. */
    private final Binder service = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // enforceInterface consumes the interface token and fails the call if the token names
            // another interface; the callback binder and the bundle follow it.
            data.enforceInterface(CustomTabsServiceInterface.DESCRIPTOR);
            IBinder cb = data.readStrongBinder();
            // A nonzero int marks a bundle written after it; zero means null.
            Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            Parcel call = Parcel.obtain();
            call.writeInterfaceToken(CustomTabsCallbackInterface.DESCRIPTOR);
            call.writeInt(extras.getInt("n"));
            // A zero flag sends a null extra bundle to the callback; with n = 7, the callback
            // records 7.
            call.writeInt(0);
            cb.transact(2, call, Parcel.obtain(), 0);
            call.recycle();
            reply.writeNoException();
            // writeNoException lets the proxy's exception check pass; then 1 is written only for
            // code 10, so a true return shows the proxy used that code.
            reply.writeInt(code == 10 ? 1 : 0);
            return true;
        }
    };

    @Test
    public void sessionCallCrossesBinderToCallbackStub() throws RemoteException {
        CustomTabsServiceInterface proxy = CustomTabsServiceInterface.ServiceStub.asInterface(service);
        Bundle extras = new Bundle();
        extras.putInt("n", 7);
        assertTrue(proxy.newSession(callback, extras));
        assertEquals(7, events.getInt("navigation"));
    }
}
