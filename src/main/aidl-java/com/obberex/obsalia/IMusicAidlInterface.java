/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Original file: src/main/aidl/com/obberex/obsalia/IMusicAidlInterface.aidl
 */
package com.obberex.obsalia;
/**
 * Binder interface for playback control: start, pause, stop, isPlaying and setMusicUrl. The Proxy
 * packs each call into a Parcel, starting with the interface token, and sends it under its
 * transaction code. On the receiving side, Stub.onTransact checks the token, dispatches on the
 * code to the abstract method and writes a no-exception marker plus any result into the reply.
 */
public interface IMusicAidlInterface extends android.os.IInterface
{
/** Local-side IPC implementation stub class. */
public static abstract class Stub extends android.os.Binder implements com.obberex.obsalia.IMusicAidlInterface
{
private static final java.lang.String DESCRIPTOR = "com.obberex.obsalia.IMusicAidlInterface";
/** Construct the stub at attach it to the interface. */
public Stub()
{
this.attachInterface(this, DESCRIPTOR);
}
/**
 * Cast an IBinder object into an com.obberex.obsalia.IMusicAidlInterface interface,
 * generating a proxy if needed.
 */
public static com.obberex.obsalia.IMusicAidlInterface asInterface(android.os.IBinder obj)
{
if ((obj==null)) {
return null;
}
// The same-process shortcut: the Stub registered itself via attachInterface, so a local binder is
// cast directly and calls run without parceling; a remote one gets a Proxy.
android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
if (((iin!=null)&&(iin instanceof com.obberex.obsalia.IMusicAidlInterface))) {
return ((com.obberex.obsalia.IMusicAidlInterface)iin);
}
return new com.obberex.obsalia.IMusicAidlInterface.Stub.Proxy(obj);
}
@Override public android.os.IBinder asBinder()
{
return this;
}
@Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
{
java.lang.String descriptor = DESCRIPTOR;
// After the token, each case reads its arguments in the order the Proxy wrote them. Its reply
// holds the no-exception marker first and then the result, which is the order the Proxy reads them
// back.
switch (code)
{
case INTERFACE_TRANSACTION:
{
reply.writeString(descriptor);
return true;
}
case TRANSACTION_start:
{
data.enforceInterface(descriptor);
this.start();
reply.writeNoException();
return true;
}
case TRANSACTION_pause:
{
data.enforceInterface(descriptor);
this.pause();
reply.writeNoException();
return true;
}
case TRANSACTION_stop:
{
data.enforceInterface(descriptor);
this.stop();
reply.writeNoException();
return true;
}
case TRANSACTION_isPlaying:
{
data.enforceInterface(descriptor);
boolean _result = this.isPlaying();
reply.writeNoException();
// Booleans cross the binder as ints, with true as 1 and false as 0. The Proxy treats any non-zero
// value as true.
reply.writeInt(((_result)?(1):(0)));
return true;
}
case TRANSACTION_setMusicUrl:
{
data.enforceInterface(descriptor);
java.lang.String _arg0;
// A null url written by the Proxy reads back as null here, so the implementation receives null
// unchanged.
_arg0 = data.readString();
boolean _result = this.setMusicUrl(_arg0);
reply.writeNoException();
reply.writeInt(((_result)?(1):(0)));
return true;
}
default:
{
// Codes not listed fall to Binder.onTransact, which handles the system codes and reports other
// codes as not handled.
return super.onTransact(code, data, reply, flags);
}
}
}
private static class Proxy implements com.obberex.obsalia.IMusicAidlInterface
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
@Override public void start() throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
mRemote.transact(Stub.TRANSACTION_start, _data, _reply, 0);
// readException rethrows here an exception that the remote side wrote into the reply instead of
// the no-exception marker.
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
@Override public void pause() throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
mRemote.transact(Stub.TRANSACTION_pause, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
@Override public void stop() throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
mRemote.transact(Stub.TRANSACTION_stop, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
@Override public boolean isPlaying() throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
boolean _result;
try {
_data.writeInterfaceToken(DESCRIPTOR);
mRemote.transact(Stub.TRANSACTION_isPlaying, _data, _reply, 0);
_reply.readException();
// The result is read only after readException succeeds, because the reply puts the exception
// marker before the int.
_result = (0!=_reply.readInt());
}
finally {
_reply.recycle();
_data.recycle();
}
return _result;
}
@Override public boolean setMusicUrl(java.lang.String url) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
boolean _result;
try {
_data.writeInterfaceToken(DESCRIPTOR);
// The url follows the token, matching the order in which the TRANSACTION_setMusicUrl case reads
// it.
_data.writeString(url);
mRemote.transact(Stub.TRANSACTION_setMusicUrl, _data, _reply, 0);
_reply.readException();
_result = (0!=_reply.readInt());
}
finally {
_reply.recycle();
_data.recycle();
}
return _result;
}
}
/**
 * The codes count up from FIRST_CALL_TRANSACTION in declaration order: start is +0 and setMusicUrl
 * is +4. Reordering them changes which method a given code reaches.
 */
static final int TRANSACTION_start = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
static final int TRANSACTION_pause = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
static final int TRANSACTION_stop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
static final int TRANSACTION_isPlaying = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
static final int TRANSACTION_setMusicUrl = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
}
public void start() throws android.os.RemoteException;
public void pause() throws android.os.RemoteException;
public void stop() throws android.os.RemoteException;
public boolean isPlaying() throws android.os.RemoteException;
public boolean setMusicUrl(java.lang.String url) throws android.os.RemoteException;
}
