/*
 * Carries the shared ResponseBase fields plus the same seven token fields as
 * SettingsTokenResponse, in the same parcel order: base fields, two versions, request type, access
 * token, refresh token, expiry, scope. It has no toString override, so printing it shows only the
 * six base lines from ResponseBase.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenResponse extends ResponseBase implements Parcelable {
	public static final Parcelable.Creator<TokenResponse> CREATOR = new TokenResponseCreator();
	
	private String settingsVersion;
	private String uuidListVersion;
	private String requestType;
	private String accessToken;
	private String refreshToken;
	/**
	 * Parcelled with writeLong and readLong between the refresh token and scope; it stays 0 when
	 * never set.
	 */
	private long expiresIn;
	private String scope;
	
	/**
	 * Must read in the exact order used by writeToParcel at the end of the class. The long
	 * expiresIn sits between refreshToken and scope, so a type mismatch there shifts the scope
	 * read.
	 */
	public TokenResponse(Parcel in) {
		super.readBaseFromParcel(in);
		
		settingsVersion = in.readString();
		uuidListVersion = in.readString();
		requestType = in.readString();
		accessToken = in.readString();
		refreshToken = in.readString();
		expiresIn = in.readLong();
		scope = in.readString();
	}
	
	public TokenResponse() {

	}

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

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * A new field has to be added here and in the Parcel constructor at the same position,
	 * otherwise every later field is read from the wrong slot.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeBaseToParcel(dest);
		
		dest.writeString(settingsVersion);
		dest.writeString(uuidListVersion);
		dest.writeString(requestType);
		dest.writeString(accessToken);
		dest.writeString(refreshToken);
		dest.writeLong(expiresIn);
		dest.writeString(scope);
	}

}
