/*
 * Declares the binder contract through which a remote service sends session callbacks into this
 * process. CallbackStub is the receiving end. The system hands each incoming transaction to
 * onTransact, which checks the interface token, unpacks the arguments from the parcel in a fixed
 * order and calls the matching abstract method that a subclass implements. CallbackParcelHelper
 * supplies the encoding used for every nullable Bundle and Uri argument: a flag int followed by
 * the object's data.
 */
package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface CustomTabsCallbackInterface extends IInterface {
	
	/**
	 * Both ends must agree on this token; replacing each '$' with '.' yields
	 * android.support.customtabs.ICustomTabsCallback.
	 */
	static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');

	static abstract class CallbackParcelHelper {
		/**
		 * Writes 1 and then the object, or a lone 0 for null, so the reader can tell null apart
		 * from an empty object.
		 */
		private static void writeParcelable(Parcel parcel, Parcelable value, int flags) {
			if(value != null) {
				parcel.writeInt(1);
				value.writeToParcel(parcel, flags);
			} else {
				parcel.writeInt(0);
			}
		}
		
		private static Object readParcelable(Parcel parcel, Parcelable.Creator<?> creator) {
			// Mirrors writeParcelable by consuming the flag int before any object data, so it must
			// be called at the same position the writer used.
			if(parcel.readInt() != 0 ) {
				return creator.createFromParcel(parcel);
			}
			return null;
		}
	}
	
	static abstract class CallbackStub extends Binder implements CustomTabsCallbackInterface {
		@Override
		public IBinder asBinder() {
			return this;
		};
		
		public CallbackStub() {
			// Registers this object under DESCRIPTOR, so a queryLocalInterface lookup in the same
			// process returns it directly without going through a parcel.
			attachInterface(this, DESCRIPTOR);
		}
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// user transaction codes must carry this interface's token
			if(code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
				// enforceInterface throws SecurityException when the caller wrote a different
				// token, so a mismatched sender fails before any argument is read.
				data.enforceInterface(DESCRIPTOR);
			}
			switch(code) {
				case INTERFACE_TRANSACTION:
					// Answers a caller asking which interface this binder implements.
					reply.writeString(DESCRIPTOR);
					return true;
				case 2:
					onNavigationEvent(data.readInt(), (Bundle) CallbackParcelHelper.readParcelable(data, Bundle.CREATOR));
					return true;
				case 3:
					onExtraCallback(data.readString(), (Bundle) CallbackParcelHelper.readParcelable(data, Bundle.CREATOR));
					return true;
				case 4: {
					onMessageChannelReady((Bundle) CallbackParcelHelper.readParcelable(data, Bundle.CREATOR));
					reply.writeNoException();
					return true;
				}
				case 5: {
					onPostMessage(data.readString(), (Bundle) CallbackParcelHelper.readParcelable(data, Bundle.CREATOR));
					reply.writeNoException();
					return true;
				}
				case 6: {
					// Arguments are read in the sender's order: the int relationship, a flagged
					// Uri, a boolean sent as an int where any nonzero value means true, and then a
					// flagged Bundle.
					onRelationshipValidationResult(data.readInt(), (Uri) CallbackParcelHelper.readParcelable(data, Uri.CREATOR), data.readInt() != 0, (Bundle) CallbackParcelHelper.readParcelable(data, Bundle.CREATOR));
					return true;
				}
				case 7: {
					final Bundle result = onExtraCallbackWithResult(data.readString(), (Bundle) CallbackParcelHelper.readParcelable(data, Bundle.CREATOR));
					reply.writeNoException();
					// The reply carries the exception header first and then the result in
					// flag-plus-data form; flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
					CallbackParcelHelper.writeParcelable(reply, result, 1);
					return true;
				}
				case 8: {
					onTabEvent(data.readInt(), data.readInt(), (Bundle) CallbackParcelHelper.readParcelable(data, Bundle.CREATOR));
					return true;
				}
				case 9: {
					onWarmupCompleted((Bundle) CallbackParcelHelper.readParcelable(data, Bundle.CREATOR));
					return true;
				}
				case 10: {
					onLayoutChanged(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), (Bundle) CallbackParcelHelper.readParcelable(data, Bundle.CREATOR));
					return true;
				}
				case 11: {
					onActivityResized((Bundle) CallbackParcelHelper.readParcelable(data, Bundle.CREATOR));
					return true;
				}
				case 12: {
					onSessionEvent((Bundle) CallbackParcelHelper.readParcelable(data, Bundle.CREATOR));
					return true;
				}
			}
			// Code 1 and any code above 12 are not dispatched to this interface's methods and fall
			// back to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
	}
	
	void onActivityResized(Bundle data);
	void onMessageChannelReady(Bundle data);
	void onPostMessage(String data, Bundle extra);
	void onWarmupCompleted(Bundle data);
	void onLayoutChanged(int top, int left, int bottom, int right, int states, Bundle extra);
	void onSessionEvent(Bundle data);
	void onRelationshipValidationResult(int relationship, Uri origin, boolean success, Bundle extra);
	void onNavigationEvent(int navigationEvent, Bundle extra);
	void onTabEvent(int p0, int p1, Bundle extra);
	void onExtraCallback(String callbackName, Bundle bundle);
	Bundle onExtraCallbackWithResult(String callbackName, Bundle bundle);
}
