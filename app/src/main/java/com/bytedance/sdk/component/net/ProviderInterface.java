/*
 * Defines a Binder interface whose five operations mirror a content provider: query, getType,
 * insert, delete and update. Within one process asInterface returns the local Stub, and across
 * processes it wraps the binder in Proxy2. Proxy2 writes the arguments into a Parcel under a fixed
 * transaction code (query 1, getType 2, insert 3, delete 4, update 5). Stub.onTransact reads them
 * back in the same order and writes the result. Unlike a platform provider, query returns a Map
 * and insert returns a String.
 */
package com.bytedance.sdk.component.net;

import overlay.StringDecoder;

public interface ProviderInterface extends android.os.IInterface
{
    /**
     * Server side: a subclass supplies the five operations, and onTransact unpacks each incoming
     * call into one of them.
     */
    abstract public static class Stub extends android.os.Binder implements ProviderInterface {
        /**
         * Client side: every method obtains two Parcels, writes the descriptor token and then the
         * arguments, transacts, and recycles both Parcels in finally, even when the call throws.
         */
        public static class Proxy2 implements ProviderInterface {
            private android.os.IBinder remote;

            public Proxy2(android.os.IBinder remote) {
                this.remote = remote;
            }

            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public String getType(android.net.Uri uri) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // A nullable parcelable is written as an int flag, 1 followed by its data or 0
                    // alone, and onTransact reads the same flag before deciding whether to rebuild
                    // the object.
                    if ((uri != null)) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 2 must match the getType case in onTransact. If transact returns false
                    // and a default implementation is set, the call goes to it instead; otherwise
                    // the reply is read.
                    boolean _status = remote.transact(2, data, reply, 0);
                    if (!_status && ProviderInterface.Stub.getDefaultImpl() != null) {
                        return ProviderInterface.Stub.getDefaultImpl().getType(uri);
                    }
                    // Rethrows an exception the remote side wrote into the reply before the result
                    // value is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] selectionArgs) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    if ((uri != null)) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if ((values != null)) {
                        data.writeInt(1);
                        values.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The selection and its arguments follow the two flagged objects, in exactly
                    // the order case 5 reads them.
                    data.writeString(selection);
                    data.writeStringArray(selectionArgs);
                    boolean _status = remote.transact(5, data, reply, 0);
                    if (!_status && ProviderInterface.Stub.getDefaultImpl() != null) {
                        return ProviderInterface.Stub.getDefaultImpl().update(uri, values, selection, selectionArgs);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String insert(android.net.Uri uri, android.content.ContentValues values) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    if ((uri != null)) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if ((values != null)) {
                        data.writeInt(1);
                        values.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 3 is the insert case, whose reply carries a String rather than an int
                    // count.
                    boolean _status = remote.transact(3, data, reply, 0);
                    if (!_status && ProviderInterface.Stub.getDefaultImpl() != null) {
                        return ProviderInterface.Stub.getDefaultImpl().insert(uri, values);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int delete(android.net.Uri uri, String selection, String[] selectionArgs) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    if ((uri != null)) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(selection);
                    data.writeStringArray(selectionArgs);
                    // Code 4 carries the URI flag, the selection and its argument array, matching
                    // case 4.
                    boolean _status = remote.transact(4, data, reply, 0);
                    if (!_status && ProviderInterface.Stub.getDefaultImpl() != null) {
                        return ProviderInterface.Stub.getDefaultImpl().delete(uri, selection, selectionArgs);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public java.util.Map query(android.net.Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    if ((uri != null)) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStringArray(projection);
                    data.writeString(selection);
                    data.writeStringArray(selectionArgs);
                    data.writeString(sortOrder);
                    // Code 1 carries the projection, selection, selection arguments and sort order
                    // after the URI, in that order.
                    boolean _status = remote.transact(1, data, reply, 0);
                    if (!_status && ProviderInterface.Stub.getDefaultImpl() != null) {
                        return ProviderInterface.Stub.getDefaultImpl().query(uri, projection, selection, selectionArgs, sortOrder);
                    }
                    reply.readException();
                    // The reply is read as a HashMap, using this class's loader to rebuild any
                    // non-platform values inside it.
                    return reply.readHashMap(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Fallback target for failed transactions; nothing in this code assigns it, so it
             * stays null unless set from elsewhere.
             */
            public static ProviderInterface sDefaultImpl;
        }

        /**
         * Registering this object under the descriptor is what lets queryLocalInterface find it
         * when the caller is in the same process.
         */
        public Stub() {
            this.attachInterface(this, StringDecoder.decode(""));
        }

        /**
         * Returns null for a null binder. A local Stub is returned directly, so calls skip Parcel
         * marshalling; any other binder gets a new Proxy2 on each call.
         */
        public static ProviderInterface asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(StringDecoder.decode(""));
            if (((iin != null) && (iin instanceof ProviderInterface))) {
                return ((ProviderInterface) iin);
            }
            return new ProviderInterface.Stub.Proxy2(obj);
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            String descriptor = StringDecoder.decode("");
            switch (code) {
                // Answers the descriptor query without a token check, so this code works before
                // the caller knows the interface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case 1: {
                    // Throws SecurityException unless the token written by the proxy matches this
                    // descriptor, so a Parcel for another interface is rejected before any
                    // argument is read.
                    data.enforceInterface(descriptor);
                    android.net.Uri _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = android.net.Uri.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    String[] _arg1;
                    _arg1 = data.createStringArray();
                    String _arg2;
                    _arg2 = data.readString();
                    String[] _arg3;
                    _arg3 = data.createStringArray();
                    String _arg4;
                    _arg4 = data.readString();
                    // writeNoException comes before the result so that the proxy's readException
                    // finds the status first.
                    java.util.Map _result = this.query(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeMap(_result);
                    return true;
                }
                case 2: {
                    data.enforceInterface(descriptor);
                    android.net.Uri _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = android.net.Uri.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    String _result = this.getType(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 3: {
                    data.enforceInterface(descriptor);
                    android.net.Uri _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = android.net.Uri.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    android.content.ContentValues _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = android.content.ContentValues.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    String _result = this.insert(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 4: {
                    data.enforceInterface(descriptor);
                    android.net.Uri _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = android.net.Uri.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    String _arg1;
                    _arg1 = data.readString();
                    String[] _arg2;
                    _arg2 = data.createStringArray();
                    int _result = this.delete(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 5: {
                    data.enforceInterface(descriptor);
                    android.net.Uri _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = android.net.Uri.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    android.content.ContentValues _arg1;
                    // The values flag is read after the URI flag, matching the proxy's write
                    // order; swapping them would misread the Parcel.
                    if ((0 != data.readInt())) {
                        _arg1 = android.content.ContentValues.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    String _arg2;
                    _arg2 = data.readString();
                    String[] _arg3;
                    _arg3 = data.createStringArray();
                    int _result = this.update(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Unknown codes go to Binder's own handling, which returns false for codes it does
                // not know.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static ProviderInterface getDefaultImpl() {
            return ProviderInterface.Stub.Proxy2.sDefaultImpl;
        }

    }
    /**
     * Query result comes back as a Map rather than a Cursor; the parameters follow the platform
     * provider order of projection, selection, arguments and sort order.
     */
    java.util.Map query(android.net.Uri uri, String[] strings, String s, String[] strings1, String sortOrder) throws android.os.RemoteException;
    String getType(android.net.Uri uri) throws android.os.RemoteException;
    String insert(android.net.Uri uri, android.content.ContentValues contentvalues) throws android.os.RemoteException;
    int delete(android.net.Uri uri, String s, String[] strings) throws android.os.RemoteException;
    int update(android.net.Uri uri, android.content.ContentValues contentvalues, String s, String[] strings) throws android.os.RemoteException;
}
