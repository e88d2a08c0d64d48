/*
 * Holds connection settings for one app. These are the id, secret and token from the constructor
 * and the host, port, optional certificate and path parsed from a "::"-separated string. It also
 * holds an optional location and a key-sorted map of extras.
 */
package dorlato.codeguard.config;

import android.location.Location;

import dorlato.codeguard.util.Base642;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.TreeMap;

public final class ServerInfo
{
	private X509Certificate serverCert;
	public String serverPort;
	public String serverHost;
	public String serverPath;
	public String certificate;
	public String appId;
	public String appSecret;
	public String compositeKey;
	public String version;
	public String minVersion;
	public String sessionId;
	public String token;
	private TreeMap extras;
	private Location location;

	public ServerInfo(String _appId, String _appSecret, String _token)
	{
		this.sessionId = "";
		this.minVersion = "0.0";

		this.appId = _appId;
		this.appSecret = _appSecret;
		// Built once here, so a null id or secret appears as "null". Later changes to appId or
		// appSecret do not update it.
		this.compositeKey = (this.appId + "::" + this.appSecret);
		this.token = _token;
	}
	
	public final String getLocationString()
	{
		if (this.location != null)
		{
			StringBuilder buf = new StringBuilder();
			buf.append(this.location.getLatitude()).append("##").append(this.location.getLongitude());
			return buf.toString();
		}
		
		return "";
	}

	public final void setLocation(Location paramLocation)
	{
		this.location = paramLocation;
	}
	
	public final void parseConfig(String config)
	{
		String delim = "::";
		// "h::443" sets host and port only, and "h::443::CERT::/p" also stores the certificate
		// text and the path. A single item sets nothing, and five or more items leave the path
		// unset.
		String[] items = config.split(delim);

		if (items.length == 2)
		{
			this.serverHost = items[0];
			this.serverPort = items[1];
		} else if (items.length >= 3) {
			this.serverHost = items[0];
			this.serverPort = items[1];
			
			try
			{
				CertificateFactory cf = CertificateFactory.getInstance("X.509");

				// The text is stored before decoding. If decoding or parsing throws, the exception
				// is swallowed, the text stays, and serverCert is unchanged.
				this.certificate = items[2];
				byte[] bytes = Base642.decode(items[2]);
				X509Certificate cert = (X509Certificate)cf.generateCertificate(new ByteArrayInputStream(bytes));
				this.serverCert = cert;
			} catch (Exception e) {}

			if (items.length == 4)
			{
				this.serverPath = items[3];
			}
		}
	}
	
	public final void putExtra(String key, String value)
	{
		// The map is created on first use. A repeated key replaces the earlier value, and under
		// natural ordering a null key throws.
		if (this.extras == null) {
			this.extras = new TreeMap();
		}
		this.extras.put(key, value);
	}
}
