/*
 * Declares the binder contract for calls from this process into a remote service, together with
 * the client side that issues them. ServiceStub.asInterface turns a service IBinder into a usable
 * object. It returns the local implementation when one is registered in this process and otherwise
 * wraps the binder in ServiceProxy. Each proxy method writes the interface token, its arguments in
 * a fixed order and a transaction code, then blocks on transact. It rethrows any remote exception
 * before reading an int result. ServiceParcelHelper encodes nullable Bundle and Uri arguments as a
 * flag int followed by the object.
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

public interface CustomTabsServiceInterface extends IInterface {
	
	/**
	 * The service reads this token first; the same '$'-to-'.' replacement gives
	 * android.support.customtabs.ICustomTabsService.
	 */
	final static String DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace('$', '.');

	static abstract class ServiceStub extends Binder implements CustomTabsServiceInterface {
		
		public static CustomTabsServiceInterface asInterface(IBinder binder) {
			// A null binder yields null rather than a proxy, so callers must check the result
			// before use.
			if(binder == null) {
				return null;
			}
			
			IInterface androidInterface = binder.queryLocalInterface(DESCRIPTOR);
			// queryLocalInterface finds an object only when the implementation lives in this
			// process and attached DESCRIPTOR; the instanceof check rejects any other type
			// registered under the same token.
			if(androidInterface != null && (androidInterface instanceof CustomTabsServiceInterface)) {
				return (CustomTabsServiceInterface) androidInterface;
			}
			return new ServiceProxy(binder);
		}

		private static class ServiceProxy implements CustomTabsServiceInterface {
			
			/**
			 * Binder of the remote service; every proxy call goes through it, and asBinder hands
			 * it back.
			 */
			private IBinder remote = null;
			
			ServiceProxy(IBinder remote) {
				this.remote = remote;
			}
			
			@Override
			public boolean newSession(CustomTabsCallbackInterface callback, Bundle extras) throws RemoteException {
				final Parcel parcel = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// writeStrongInterface sends the callback's binder, which gives the service a
					// channel to call back into this process.
					parcel.writeStrongInterface(callback);
					ServiceParcelHelper.writeParcelable(parcel, extras, 0);
					// Code 10 must match the service's dispatch table; flags 0 make this a two-way
					// call that waits for the reply.
					remote.transact(10, parcel, reply, 0);
					// Rethrows any exception the service wrote into the reply, so the result int
					// is read only after a successful call.
					reply.readException();
					return reply.readInt() != 0;
				} finally {
					// Parcels come from a shared pool; recycling them in finally returns both even
					// when transact or readException throws.
					reply.recycle();
					parcel.recycle();
				}
			}
			
			@Override
			public boolean mayLaunchUrl(CustomTabsCallbackInterface callback, Uri uri, Bundle extras) throws RemoteException {
				final Parcel parcel = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeStrongInterface(callback);
					// Uri and extras each use the flag-plus-data form, so the service can receive
					// either one as null.
					ServiceParcelHelper.writeParcelable(parcel, uri, 0);
					ServiceParcelHelper.writeParcelable(parcel, extras, 0);
					remote.transact(11, parcel, reply, 0);
					reply.readException();
					return reply.readInt() != 0;
				} finally {
					reply.recycle();
					parcel.recycle();
				}
			}
			
			@Override
			public boolean warmup(long flags) throws RemoteException {
				final Parcel parcel = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeLong(flags);
					remote.transact(2, parcel, reply, 0);
					reply.readException();
					return reply.readInt() != 0;
				} finally {
					reply.recycle();
					parcel.recycle();
				}
			}
			
			@Override
			public int extraCommand(CustomTabsCallbackInterface callback, String command, Bundle extras) throws RemoteException {
				final Parcel parcel = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				
				
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeStrongInterface(callback);
					parcel.writeString(command);
					ServiceParcelHelper.writeParcelable(parcel, extras, 0);
					remote.transact(8, parcel, reply, 0);
					reply.readException();
					// Unlike the other calls, the reply int is returned as it is rather than
					// turned into a boolean.
					return reply.readInt();
				} finally {
					reply.recycle();
					parcel.recycle();
				}
			}
			
			@Override
			public boolean resetSession(CustomTabsCallbackInterface callback) throws RemoteException {
				final Parcel parcel = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeStrongInterface(callback);
					remote.transact(3, parcel, reply, 0);
					reply.readException();
					return reply.readInt() != 0;
				} finally {
					reply.recycle();
					parcel.recycle();
				}
			}
			
			@Override
			public IBinder asBinder() {
				return remote;
			}
			
			@Override
			public boolean validateRelationship(CustomTabsCallbackInterface callback, Uri origin) throws RemoteException {
				final Parcel parcel = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeStrongInterface(callback);
					ServiceParcelHelper.writeParcelable(parcel, origin, 0);
					remote.transact(7, parcel, reply, 0);
					reply.readException();
					return reply.readInt() != 0;
				} finally {
					reply.recycle();
					parcel.recycle();
				}
			}
		}
	}
	
	static abstract class ServiceParcelHelper {
		/**
		 * Writes 1 and then the object's data, or 0 for null; the service side must read the flag
		 * before the object.
		 */
		private static void writeParcelable(Parcel parcel, Parcelable value, int flags) {
			if(value != null) {
				parcel.writeInt(1);
				value.writeToParcel(parcel, flags);
			} else {
				parcel.writeInt(0);
			}
		}
	}
	
	boolean newSession(CustomTabsCallbackInterface callback, Bundle extras) throws RemoteException;
	boolean mayLaunchUrl(CustomTabsCallbackInterface callback, Uri uri, Bundle extras) throws RemoteException;
	boolean warmup(long flags) throws RemoteException;
	int extraCommand(CustomTabsCallbackInterface callback, String command, Bundle extras) throws RemoteException;
	boolean resetSession(CustomTabsCallbackInterface callback) throws RemoteException;
	boolean validateRelationship(CustomTabsCallbackInterface callback, Uri origin) throws RemoteException;
}
