/*
 * Wraps a Paho MqttAsyncClient: the constructor builds connect options and a file-backed client,
 * and the object registers itself as that client's MqttCallback, forwarding connectionLost,
 * messageArrived and deliveryComplete to the supplied mqttCallback. Connect, disconnect, publish
 * and ping each wrap their call in a context and listener object and report through
 * IMqttActionListener. _connect and disconnect hold the shared lock, start the asynchronous call
 * and wait up to one second on it, while notifyAll calls elsewhere, including in connectionLost,
 * end the wait early. _subscribe only records the topic and qos that disconnect later
 * unsubscribes.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.os.Build;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ssl.SslUtility;

import java.io.File;
import java.util.Timer;

import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class SampleAsyncCallBack implements MqttCallback
{
	private final static String TAG = "SampleAsyncCallBack";

	String _subtopic;
	int _subqos;
	/**
	 * Created on the first _connect and reused by later ones.
	 */
	SubscribeContext con = null;

	MqttAsyncClient client;
	private MqttConnectOptions conOpt;
	private boolean clean;

	int keepAliveInterval = 0;

	/**
	 * Reset to 0 by connectInBackground before a new ConnectTask starts.
	 */
	int reconnectCnt = 0;
	Timer pingTimer;
	final int PING_RESPONSE_TIME_OUT = 1500;

	// mqtt message 수신부분에 대한 처리를 담당할 callback 객체
	MqttCallback mqttCallback;

	/**
	 * Monitor that _connect and disconnect wait on for up to a second after starting their call;
	 * notifyAll on it ends the wait early.
	 */
	Object lock = new Object();

	String brokerUrl;

	/**
	 * constructor of SampleAsyncCallBack
	 *
	 * @param brokerUrl mqtt server url
	 * @param clean true : mqtt의 clean session을 사용
	 * @param mqttCallback MQTT message를 처리하는 callback
	 */
	public SampleAsyncCallBack(Context receiver, String brokerUrl,
			String clientID, boolean clean, boolean bSSL, int keepAliveInterval,
			String userName, String password, MqttCallback mqttCallback) throws MqttException
	{
		this.brokerUrl = brokerUrl;
		this.clean = clean;
		this.keepAliveInterval = keepAliveInterval;
		this.mqttCallback = mqttCallback;
		// Persistence files go into a "tmp" folder under the cache dir; if it can't be written, a
		// "tmp2" folder is used instead.
		String tmpPath = receiver.getCacheDir().getPath() + "/tmp";
		File tmpDir = new File(tmpPath);
		if (!tmpDir.exists() || !tmpDir.isDirectory())
		{
			tmpDir.mkdir();
		}
		org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence persistence = new org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence(
				tmpPath);
		if (!tmpDir.canWrite())
		{
			String tmpPath2 = receiver.getCacheDir().getPath() + "/tmp2";
			File tmpDir2 = new File(tmpPath2);
			if (!tmpDir2.exists() || !tmpDir2.isDirectory())
			{
				tmpDir2.mkdir();
			}
			persistence = new org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence(tmpPath2);
		}
		try
		{
			conOpt = new MqttConnectOptions();
			conOpt.setKeepAliveInterval(keepAliveInterval);
			conOpt.setCleanSession(this.clean);
			// A null or empty user name or password is left unset, so the connection goes without
			// it.
			if ((userName != null) && (userName.length() > 0))
				conOpt.setUserName(userName);
			if ((password != null) && (password.length() > 0))
				conOpt.setPassword(password.toCharArray());

			// If this throws, client stays null and later calls check for that: _connect and
			// disconnect report failure, _isConnected returns false and publishing sends nothing.
			client = new MqttAsyncClient(this.brokerUrl, clientID, persistence);
			client.setCallback(this);
		} catch (MqttException e)
		{
			e.printStackTrace();
			new StringBuilder().append("SampleAsyncCallBack()").append(", MqttException ").append(e.getMessage());
		}
	}

	/**
	 * stores the topic and qos used for the subscription
	 *
	 * @param Topic
	 * @param Qos
	 */
	public void _subscribe(String Topic, int Qos)
	{
		_subtopic = Topic;
		_subqos = Qos;
	}

	/**
	 * connect to broker
	 *
	 * @param listener
	 */
	public void _connect(IMqttActionListener listener)
	{
		if (this.con == null)
			this.con = new SubscribeContext(this);
		SubscribeContext con = this.con;

		// With no client, failure is reported at once and anyone waiting on the lock is woken.
		if (con.callBack.client == null)
		{
			if (listener != null)
				listener.onFailure(null, null);
			synchronized (con.callBack.lock)
			{
				con.callBack.lock.notifyAll();
			}
			return;
		}

		SubscribeListener actionListener = new SubscribeListener(con, listener);
		try
		{
			synchronized (con.callBack.lock)
			{
				if (con.callBack.brokerUrl == null)
				{
					if (listener != null)
						listener.onFailure(null, null);
					return;
				}

				// Only "ssl:" URLs get the socket factory; if building it throws, the connect goes
				// ahead without it.
				if (con.callBack.brokerUrl.contains("ssl:"))
				{
					// older devices use a separate CA certificate
					int certResId = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? R.raw.mqtt_server_ca_crt_v1 : R.raw.mqtt_server_ca_crt;
					try
					{
						SSLSocketFactory factory = SslUtility.getInstance()
								.createSocketFactory(certResId, "<keystore-password>");
						con.callBack.conOpt.setSocketFactory(factory);
					}
					catch (Exception e)
					{
					}
				}

				con.callBack.client.connect(con.callBack.conOpt, "Connect sample context", actionListener);
				// wait releases the lock and returns after at most one second or on notifyAll; the
				// connect result itself arrives later through actionListener.
				con.callBack.lock.wait(1000L);
			}
		}
		catch (MqttException e)
		{
			// already connected counts as success
			if (e.getReasonCode() == MqttException.REASON_CODE_CLIENT_CONNECTED)
			{
				if (listener != null)
					listener.onSuccess(null);
				return;
			}

			if (listener != null)
				listener.onFailure(null, e);
			synchronized (con.callBack.lock)
			{
				con.callBack.lock.notifyAll();
			}
		}
		catch (InterruptedException exception)
		{
			if (listener != null)
				listener.onFailure(null, exception);
			synchronized (con.callBack.lock)
			{
				con.callBack.lock.notifyAll();
			}
		}
	}

	/**
	 * connect to broker
	 *
	 * @param listener
	 */
	public void connectInBackground(IMqttActionListener listener)
	{
		// Resets the counter and runs ConnectTask on its own thread, so the caller is not held by
		// _connect's wait.
		reconnectCnt = 0;
		ConnectTask task = new ConnectTask(this, listener);
		new Thread(task).start();
	}

	public void connectWithPingCheck(IMqttActionListener listener)
	{
		// Same as _connect, with the caller's listener wrapped in a PingConnectListener.
		_connect(new PingConnectListener(this, listener));
	}

	public void _disconnect(IMqttActionListener listener)
	{
		disconnect(listener);
	}

	public boolean _isConnected()
	{
		if (client == null)
		{
			return false;
		}

		return client.isConnected();
	}

	/**
	 * Unsubscribes first and then disconnects. If the unsubscribe fails, the listener gets
	 * onFailure, and the disconnect is still attempted and may report again. A client that
	 * subscribed no topic (the sender's, _subscribe(null, 0)) has nothing to unsubscribe.
	 */
	public void disconnect(IMqttActionListener listener)
	{
		try
		{
			if (client == null)
				throw new MqttException(0);
			if (_subtopic != null)
				client.unsubscribe(_subtopic);
		} catch (MqttException e2)
		{
			e2.printStackTrace();
			if (listener != null)
				listener.onFailure(null, e2);
		}
		DisconnectContext dis = new DisconnectContext(this);
		DisconnectListener actionListener = new DisconnectListener(dis, listener);

		try
		{
			synchronized (dis.callBack.lock)
			{
				if (dis.callBack.client == null)
					throw new MqttException(0);

				// Same pattern as _connect: the disconnect runs asynchronously and this thread
				// waits at most one second on the lock.
				dis.callBack.client.disconnect("Disconnect sample context", actionListener);

				dis.callBack.lock.wait(1000L);
			}
		}
		catch (MqttException e)
		{
			new StringBuilder().append("doDisconnect()").append(", ").append(e.getMessage());

			if (listener != null)
				listener.onFailure(null, e);
			synchronized (dis.callBack.lock)
			{
				dis.callBack.lock.notifyAll();
			}
		}
		catch (InterruptedException exception)
		{
			if (listener != null)
			{
				listener.onFailure(null, exception);
			}
			synchronized (dis.callBack.lock)
			{
				dis.callBack.lock.notifyAll();
			}
		}
	}

	/**
	 * @param topicName
	 * @param qos
	 * @param payload
	 */
	public void _publish(String topicName, int qos, String payload)
	{
		// Null topic or payload is dropped without notice, and so is a failed publish, since this
		// version has no listener.
		if ((topicName == null) || (payload == null))
			return;

		PublishContext pub = new PublishContext(this);
		// getBytes encodes with the platform default charset.
		byte[] payloadBytes = payload.getBytes();
		MqttMessage mqtt_message = new MqttMessage(payloadBytes);
		mqtt_message.setQos(qos);

		PublishListener actionListener = new PublishListener(pub);
		try
		{
			if (pub.callBack.client != null)
			{
				new StringBuilder().append("doPublish(), topicName ").append(topicName).append(", message ").append(mqtt_message);
				pub.callBack.client.publish(topicName, mqtt_message, "dontalk", actionListener);
			}
		}
		catch (MqttException e)
		{
		}
	}

	/**
	 * @param topicName
	 * @param qos
	 * @param payload
	 */
	public void _publish(String topicName, int qos, String payload, final IMqttActionListener actionListener)
	{
		// The version with a listener reports null input as onFailure. When the client is null or
		// publish throws, the listener also gets onFailure.
		if ((topicName == null) || (payload == null))
		{
			if (actionListener != null)
			{
				actionListener.onFailure(null, null);
			}
			return;
		}
		PublishContext pub = new PublishContext(this);
		byte[] payloadBytes = payload.getBytes();
		MqttMessage mqtt_message = new MqttMessage(payloadBytes);
		mqtt_message.setQos(qos);

		try
		{
			if (pub.callBack.client != null)
			{
				pub.callBack.client.publish(topicName, mqtt_message, "dontalk", actionListener);
			}
			else if (actionListener != null)
			{
				actionListener.onFailure(null, new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED));
			}
		}
		catch (MqttException e)
		{
			if (actionListener != null)
				actionListener.onFailure(null, e);
		}
	}

	public void _ping(IMqttActionListener listener) throws MqttException
	{
		PublishContext pub = new PublishContext(this);
		try
		{
			// With no client, the listener is never called.
			if (pub.callBack.client != null)
			{
				if (pub.callBack.client.checkPing(null, listener) == null && listener != null)
				{
					// No ping is due: the connection has just been used, so it is alive.
					listener.onSuccess(null);
				}
			}
		}
		catch (MqttException e)
		{
			if (listener != null)
			{
				listener.onFailure(null, e);
			}
		}
	}

	// -------------------------------------------------------------------------
	// Default implementation of MqttCallback
	// -------------------------------------------------------------------------
	/**
	 * @see MqttCallback#connectionLost(Throwable)
	 */
	@Override
	public void connectionLost(Throwable cause)
	{
		if (mqttCallback != null)
		{
			mqttCallback.connectionLost(cause);
		}

		// Wakes a _connect or disconnect still waiting on the lock, so it returns at once rather
		// than after the one-second timeout.
		synchronized (lock)
		{
			lock.notifyAll();
		}
	}

	/**
	 * @see MqttCallback#messageArrived(String, MqttMessage)
	 */
	@Override
	public void messageArrived(String topic, MqttMessage message)
	{
		// Exceptions from the forwarded callback are caught and printed here, so they never
		// propagate back into the Paho client.
		try
		{
			if (mqttCallback != null)
			{
				mqttCallback.messageArrived(topic, message);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * @see MqttCallback#deliveryComplete(IMqttDeliveryToken)
	 */
	@Override
	public void deliveryComplete(IMqttDeliveryToken token)
	{
		if (mqttCallback != null)
		{
			mqttCallback.deliveryComplete(token);
		}
	}

	public int getKeepAliveInterval()
	{
		return keepAliveInterval;
	}

	public static String makeClientUrl(String host, int port)
	{
		return ((host != null) && (port != 0)) ? null : null;
	}
}
