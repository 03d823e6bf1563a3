/*
 * Keeps one long-lived TCP socket to a push server and exposes an AIDL binder that a client uses
 * to shut it down. onBind starts a HandlerThread whose handler owns heartbeats and reconnects.
 * InitSocketThread connects, and then ReadThread opens the reader and posts the first heartbeat
 * message. The first send writes the bound intent's "data" payload, and every later send writes a
 * heartbeat line. Each received line is rebroadcast locally under MESSAGE_ACTION. A failed send or
 * connect releases the socket and streams and connects again, so the payload is sent again after
 * each reconnect.
 */
package com.obsalia.service;

import com.obsalia.util.UrlUtil;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;

import com.obberex.obsalia.IBackService;
import com.obsalia.util.AppLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.Socket;

/**
 * aidl用于跨进程的通讯
 */
public class BackService extends Service {
	/**
	 * 4 * 10 * 1000 = 40,000 ms, or 40 s. This value is both the heartbeat interval and the delay
	 * before retrying a failed connect.
	 */
	private static final long HEART_BEAT_RATE = 4 * 10 * 1000L;
	/**
	 * HOST and PORT are fixed once when the class loads. If UrlUtil.HOST is null at that moment,
	 * the literal defaults are used for the whole process.
	 */
	public static final String HOST = UrlUtil.HOST == null ? "203.0.113.10" : UrlUtil.hostName();
	public static final int PORT = UrlUtil.HOST == null ? 10086 : UrlUtil.port(3);
	public static final String MESSAGE_ACTION = "com.obsalia.message_ACTION";

	private WeakReference<Socket> mSocket;
	// 用于异步读取消息
	private ReadThread mReadThread;
	private BufferedReader mBufferedReader;
	private BufferedWriter mBufferedWriter;
	private Handler mSockethandler;
	// 本地广播，给当前应用发广播用的
	private LocalBroadcastManager mLocalBroadcastManager;
	// 传输的消息
	private String mWriteStr = "";
	// 初始化socket相关的线程
	private HandlerThread socketHeartThread = new HandlerThread("socketThead");
	/**
	 * These are the handler message codes. The reconnect code is one above the heartbeat code.
	 */
	protected final int SOCKET_HEART_WHAT = 4097;
	protected final int RECONNECT_SOCKET_WHAT = SOCKET_HEART_WHAT + 1;
	@Override
	public IBinder onBind(Intent t) {
		// The handler must exist before InitSocketThread starts, because initSocket and ReadThread
		// both post to mSockethandler.
		initHeartBeatHandler();
		// This is the first message sent on each new connection. It is written without a trailing
		// newline.
		mWriteStr = t.getStringExtra("data");
		new InitSocketThread().start();
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(BackService.this);
		return iBackService;
	}

	private void initHeartBeatHandler() {
		socketHeartThread.start();
		mSockethandler = new Handler(socketHeartThread.getLooper()) {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SOCKET_HEART_WHAT:
					// A failed heartbeat stops the heartbeat chain, releases the socket and
					// reconnects. The new ReadThread restarts the chain once its reader is open.
					boolean isSuccess = sendMsg();// 发送心跳，如果发送失败，就重新初始化一个socket
					if (!isSuccess) {
						mSockethandler.removeMessages(SOCKET_HEART_WHAT);
						AppLog.e("-------发送失败-------" + isSuccess);
						// 释放旧的socket资源后重新连接
						releaseLastSocket(mSocket);
						new InitSocketThread().start();
					} else {
						AppLog.e("-------发送成功-------" + isSuccess);
						// Each successful send schedules the next one, which keeps heartbeats 40 s
						// apart for as long as writes succeed.
						mSockethandler.sendEmptyMessageDelayed(SOCKET_HEART_WHAT, HEART_BEAT_RATE);
					}
					break;
				// This is posted by initSocket after a failed connect. The connect itself runs on
				// a new thread because Socket construction blocks.
				case RECONNECT_SOCKET_WHAT:
					// 需要在子线程执行socket连接
					releaseLastSocket(mSocket);
					new InitSocketThread().start();
					break;
				}

			};
		};

	}

	/**
	 * 向服务器发心跳或者mWriteStr
	 */
	public boolean sendMsg() {
		boolean isSuccess = false;
		if (null == mSocket || null == mSocket.get()) {
			return false;
		}
		Socket soc = mSocket.get();
		try {
			// A null writer marks a fresh connection. releaseLastSocket nulls it, so after every
			// reconnect the first send is mWriteStr again rather than "heart".
			if (null == mBufferedWriter) {
				// 当bufferwrite为空，说明当前是第一次向服务器发送消息，那么先把mWriteStr发过去
				mBufferedWriter = new BufferedWriter(
						new OutputStreamWriter(soc.getOutputStream(), "UTF-8"));
				mBufferedWriter.write(mWriteStr);
				mBufferedWriter.flush();
				AppLog.e("-------mWriteStr-------" + mWriteStr);
			} else {
				// 平时发送心跳数据
				mBufferedWriter.write("heart" + '\n');
				mBufferedWriter.flush();
				AppLog.e("-------heart-------");
			}
			isSuccess = true;
		} catch (Exception e) {
			// Any write failure, such as a closed socket, returns false and triggers the reconnect
			// path in the handler.
			return false;
		}
		return isSuccess;
	}

	/**
	 * 初始化Socket
	 */
	private void initSocket() {
		try {
			AppLog.e("-------init Socket-------");
			// Socket(host, port) connects in the constructor and blocks this thread until it
			// connects or throws.
			Socket so = new Socket(HOST, PORT);
			mSocket = new WeakReference<Socket>(so);
			//因为Socket需要一直等待服务器的消息，因此我们需要把输入流交给一个新的线程去处理。
			mReadThread = new ReadThread(so);
			mReadThread.start();
			// 连接成功，移除待执行的重连消息
			if (mSockethandler.hasMessages(RECONNECT_SOCKET_WHAT)) {
				mSockethandler.removeMessages(RECONNECT_SOCKET_WHAT);
			}
		} catch (Exception e) {
			AppLog.e("-------init Socket-------error " + e.getMessage());
			e.printStackTrace();
			// On failure the connect is retried through the handler after 40 s, and this repeats
			// until it succeeds.
			mSockethandler.sendEmptyMessageDelayed(RECONNECT_SOCKET_WHAT,
					HEART_BEAT_RATE);
		}
	}

	/**
	 * 释放调用的所有资源
	 */
	public void releaseSource() {
		releaseLastSocket(mSocket);
		if (mSockethandler != null) {
			mSockethandler.removeMessages(SOCKET_HEART_WHAT);
		}
		// Quitting the looper drops any queued reconnect message too, so no new socket is opened
		// after release.
		socketHeartThread.quit();
	}

	/**
	 * 释放传入的socket
	 */
	private void releaseLastSocket(WeakReference<Socket> mSocket) {
		if (mReadThread != null) {
			// The stop flag is read only after readLine returns, and closing the socket below is
			// what unblocks a pending read.
			mReadThread.release();
		}
		try {
			if (mSocket != null) {
				Socket sk = mSocket.get();
				if (sk != null && !sk.isClosed()) {
					sk.close();
				}
			}
			if (mBufferedReader != null) {
				mBufferedReader.close();
				mBufferedReader = null;
			}

			if (mBufferedWriter != null) {
				mBufferedWriter.close();
				mBufferedWriter = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取的监听
	 */
	class ReadThread extends Thread {
		private WeakReference<Socket> mWeakSocket;
		private boolean isStart = true;

		public ReadThread(Socket socket) {
			mWeakSocket = new WeakReference<Socket>(socket);
		}

		public void release() {
			isStart = false;
		}

		@Override
		public void run() {
			super.run();
			try {
				Socket socket = mWeakSocket.get();
				mBufferedReader = new BufferedReader(new InputStreamReader(
						socket.getInputStream(), "UTF-8"));
				mSockethandler.sendEmptyMessage(SOCKET_HEART_WHAT);
				String receiverMsg;
				// The loop ends at end of stream (null) or once release() clears isStart. A close
				// during the read surfaces as an exception that is caught below.
				while (null != (receiverMsg = mBufferedReader.readLine())
						&& isStart) {
					AppLog.e("收到的数据==============>"+receiverMsg);
					Intent intent = new Intent(MESSAGE_ACTION);
					intent.putExtra("message", receiverMsg);
					mLocalBroadcastManager.sendBroadcast(intent);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 
	 * 用于启动Socket子线程的
	 */
	class InitSocketThread extends Thread {
		@Override
		public void run() {
			super.run();
			initSocket();
		}
	}

	/**
	 * This is the only remote operation exposed to bound clients, and it delegates to
	 * releaseSource.
	 */
	IBackService.Stub iBackService = new IBackService.Stub() {
		@Override
		public void releaseSource() throws RemoteException {
			BackService.this.releaseSource();
		}
	};
	@Override
	public void onCreate() {
		super.onCreate();

	}
}
