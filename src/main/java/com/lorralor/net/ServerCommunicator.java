package com.lorralor.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorralor.andengine.GameEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The one connection to the rank server. A message is framed as main id and sub id (unsigned
 * shorts), body length (int) and body, big-endian, both ways. Each request opens its own
 * connection on its own thread; each reply body goes to the handler registered for its ids, on
 * the main looper, where the engine updates.
 */
public class ServerCommunicator {

	private static final String TAG = "ServerCommunicator";
	private static final int CONNECT_TIMEOUT_MS = 3000;

	private static ServerCommunicator instance;

	public static synchronized ServerCommunicator instance() {
		if (instance == null) {
			instance = new ServerCommunicator();
		}
		return instance;
	}

	private final Map<Integer, INetMessageHandler> mHandlers = new ConcurrentHashMap<Integer, INetMessageHandler>();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private Socket mSocket;

	private ServerCommunicator() {
	}

	public void registerNetMsgProc(int aMainId, int aSubId, INetMessageHandler aHandler) {
		mHandlers.put(aMainId << 16 | aSubId, aHandler);
	}

	/**
	 * Connects to the server set in GameEnvironment and sends the message, off the calling
	 * thread. A failed connection is only logged.
	 */
	public void sendNetMsg(final int aMainId, final int aSubId, final byte[] aBody) {
		final String host = GameEnvironment.Instance().getString(GameEnvironment.RANK_SERVER_HOST, "127.0.0.1");
		final int port = GameEnvironment.Instance().getInt(GameEnvironment.RANK_SERVER_PORT, 9009);
		close();
		new Thread(new Runnable() {
			public void run() {
				Socket socket = new Socket();
				try {
					setSocket(socket);
					socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
					DataOutputStream out = new DataOutputStream(socket.getOutputStream());
					out.writeShort(aMainId);
					out.writeShort(aSubId);
					out.writeInt(aBody.length);
					out.write(aBody);
					out.flush();
					readReplies(new DataInputStream(socket.getInputStream()));
				} catch (IOException e) {
					if (!socket.isClosed()) {
						Log.w(TAG, "Rank server " + host + ":" + port + " not reached", e);
					}
				} finally {
					closeSocket(socket);
				}
			}
		}, TAG).start();
	}

	private void readReplies(DataInputStream in) throws IOException {
		while (true) {
			int mainId = in.readUnsignedShort();
			int subId = in.readUnsignedShort();
			byte[] body = new byte[in.readInt()];
			in.readFully(body);
			final INetMessageHandler handler = mHandlers.get(mainId << 16 | subId);
			if (handler == null) {
				Log.w(TAG, "No handler for message " + mainId + "/" + subId);
				continue;
			}
			final ByteBuffer buf = ByteBuffer.wrap(body);
			mMainHandler.post(new Runnable() {
				public void run() {
					try {
						handler.process(buf);
					} catch (IOException e) {
						Log.w(TAG, "Bad message", e);
					}
				}
			});
		}
	}

	private synchronized void setSocket(Socket aSocket) {
		mSocket = aSocket;
	}

	public synchronized void close() {
		if (mSocket != null) {
			closeSocket(mSocket);
			mSocket = null;
		}
	}

	private static void closeSocket(Socket aSocket) {
		try {
			aSocket.close();
		} catch (IOException e) {
			Log.w(TAG, "Close failed", e);
		}
	}
}
