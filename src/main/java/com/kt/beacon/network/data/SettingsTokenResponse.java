/*
 * Carries the shared ResponseBase fields plus settings and uuid list versions, a request type,
 * access and refresh tokens, an expiry value and a scope. writeToParcel writes the base fields and
 * then these seven in declaration order, and the Parcel constructor reads them back the same way,
 * with SettingsTokenCreator rebuilding instances. toString adds one labelled line per field after
 * the base lines.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SettingsTokenResponse extends ResponseBase implements Parcelable {
	public static final Parcelable.Creator<SettingsTokenResponse> CREATOR = new SettingsTokenCreator();
	
	private String settingsVersion;
	private String uuidListVersion;
	private String requestType;
	private String accessToken;
	private String refreshToken;
	/**
	 * This is the only long field. It must be parcelled with writeLong and readLong as the sixth
	 * own value after the base fields, or every later value shifts. It stays 0 on a
	 * default-constructed object.
	 */
	private long expiresIn;
	private String scope;
	
	//--------------------- Object override ---------------------
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(super.toString());
		
		// The label here is beacon_settings_version, not the field name, so searches on printed
		// output should use that label.
		sb.append("beacon_settings_version : " + settingsVersion + "\n");
		sb.append("uuid_list_version : " + uuidListVersion + "\n");
		sb.append("request_type : " + requestType + "\n");
		sb.append("access_token : " + accessToken + "\n");
		sb.append("refresh_token : " + refreshToken + "\n");
		sb.append("expires_in : " + expiresIn + "\n");
		sb.append("scope : " + scope + "\n");
		return sb.toString();
	}
	
	public SettingsTokenResponse(Parcel in) {
		// The base fields come first because writeToParcel writes them before this class's own
		// fields.
		super.readBaseFromParcel(in);
		
		settingsVersion = in.readString();
		uuidListVersion = in.readString();
		requestType = in.readString();
		accessToken = in.readString();
		refreshToken = in.readString();
		// The single readLong sits between the refresh token and scope reads, matching writeLong
		// in writeToParcel.
		expiresIn = in.readLong();
		scope = in.readString();
	}
	
	public SettingsTokenResponse() {

	}

	//--------------------- Parcelable override ---------------------
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writing the base fields first keeps the layout that readBaseFromParcel expects at the
		// start of the Parcel constructor.
		super.writeBaseToParcel(dest);
		
		dest.writeString(settingsVersion);
		dest.writeString(uuidListVersion);
		dest.writeString(requestType);
		dest.writeString(accessToken);
		dest.writeString(refreshToken);
		dest.writeLong(expiresIn);
		dest.writeString(scope);
	}
	
	//--------------------- getter/setter ---------------------
	public final String getAccessToken() {
		return accessToken;
	}

	public final void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public final String getRefreshToken() {
		return refreshToken;
	}

	public final void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public final long getExpiresIn() {
		return expiresIn;
	}

	public final void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}

	/**
	 * Scope has only a setter, but its value still travels in the parcel and appears in toString.
	 */
	public final void setScope(String scope) {
		this.scope = scope;
	}

	public final String getSettingsVersion() {
		return settingsVersion;
	}

	public final void setSettingsVersion(String settingsVersion) {
		this.settingsVersion = settingsVersion;
	}

	public final String getUuidListVersion() {
		return uuidListVersion;
	}

	public final void setUuidListVersion(String uuidListVersion) {
		this.uuidListVersion = uuidListVersion;
	}

	public final String getRequestType() {
		return requestType;
	}

	public final void setRequestType(String requestType) {
		this.requestType = requestType;
	}

}
