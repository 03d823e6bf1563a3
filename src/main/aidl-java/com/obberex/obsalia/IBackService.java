/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Original file: src/main/aidl/com/obberex/obsalia/IBackService.aidl
 */
package com.obberex.obsalia;
/**
 * Binder interface with one call, releaseSource. Stub is the receiving side that a service
 * extends, and Proxy is the calling side that packs the call into a Parcel and sends it through
 * the remote IBinder.
 */
public interface IBackService extends android.os.IInterface
{
/** Local-side IPC implementation stub class. */
public static abstract class Stub extends android.os.Binder implements com.obberex.obsalia.IBackService
{
/**
 * The Proxy writes this as the interface token and onTransact checks it with enforceInterface, so
 * both sides must use the same string or the check throws.
 */
private static final java.lang.String DESCRIPTOR = "com.obberex.obsalia.IBackService";
/** Construct the stub at attach it to the interface. */
public Stub()
{
this.attachInterface(this, DESCRIPTOR);
}
/**
 * Cast an IBinder object into an com.obberex.obsalia.IBackService interface,
 * generating a proxy if needed.
 */
public static com.obberex.obsalia.IBackService asInterface(android.os.IBinder obj)
{
if ((obj==null)) {
return null;
}
// When the binder lives in this process, attachInterface in the constructor makes
// queryLocalInterface return the Stub itself, so calls skip parceling; otherwise a Proxy wraps the
// binder.
android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
if (((iin!=null)&&(iin instanceof com.obberex.obsalia.IBackService))) {
return ((com.obberex.obsalia.IBackService)iin);
}
return new com.obberex.obsalia.IBackService.Stub.Proxy(obj);
}
@Override public android.os.IBinder asBinder()
{
return this;
}
@Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
{
java.lang.String descriptor = DESCRIPTOR;
switch (code)
{
case INTERFACE_TRANSACTION:
{
reply.writeString(descriptor);
return true;
}
case TRANSACTION_releaseSource:
{
data.enforceInterface(descriptor);
this.releaseSource();
reply.writeNoException();
return true;
}
default:
{
return super.onTransact(code, data, reply, flags);
}
}
}
private static class Proxy implements com.obberex.obsalia.IBackService
{
private android.os.IBinder mRemote;
Proxy(android.os.IBinder remote)
{
mRemote = remote;
}
@Override public android.os.IBinder asBinder()
{
return mRemote;
}
public java.lang.String getInterfaceDescriptor()
{
return DESCRIPTOR;
}
@Override public void releaseSource() throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
// Flags 0 make this a two-way call, so transact waits for the reply that readException then
// inspects.
mRemote.transact(Stub.TRANSACTION_releaseSource, _data, _reply, 0);
_reply.readException();
}
finally {
// Both Parcels come from the pool via obtain, so they are recycled in finally even when transact
// or readException throws.
_reply.recycle();
_data.recycle();
}
}
}
/**
 * The Proxy and onTransact share this code, so a caller built with a different numbering would
 * reach another case or none.
 */
static final int TRANSACTION_releaseSource = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
}
public void releaseSource() throws android.os.RemoteException;
}
