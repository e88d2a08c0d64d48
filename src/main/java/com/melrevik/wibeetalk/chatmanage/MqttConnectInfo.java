/*
 * Holds the broker host, plain and SSL ports, topic and credentials for an MQTT connection, and
 * builds the broker URL from them on demand.
 */
package com.melrevik.wibeetalk.chatmanage;

public class MqttConnectInfo
{
	@SuppressWarnings("unused")
	private static final String TAG = "MqttConnectInfo";
	String host = null;
	int port = 0;
	int sslport = 0;
	String topic = null;
	String url = null;

	String mqID = null;
	String mqPW = null;

	public void setMqID(String id)
	{
		this.mqID = id;
	}

	public void setMqPW(String pw)
	{
		this.mqPW = pw;
	}

	public String getMqID()
	{
		return mqID;
	}

	public String getMqPW()
	{
		return mqPW;
	}

	public void setHost(String host)
	{
		this.host = host;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	public void setSSLPort(int port)
	{
		this.sslport = port;
	}

	public void setTopic(String topic)
	{
		this.topic = topic;
	}

	public String getHost()
	{
		return host;
	}

	public int getPort()
	{
		return port;
	}

	public int getSSLPort()
	{
		return sslport;
	}

	public String getTopic()
	{
		return topic;
	}

	public String getUrl()
	{
		if (host == null)
		{
			return null;
		}

		if (sslport != 0)
		{
			url = String.format("ssl://%s:%d", host, sslport);
		}
		else
		{
			url = String.format("tcp://%s:%d", host, port);
		}

		return url;
	}

}
