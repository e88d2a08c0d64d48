/*
 * Holds the six status strings shared by its subclasses and gives them helpers that parcel those
 * strings. Subclasses call writeBaseToParcel first in writeToParcel and readBaseFromParcel first
 * in their Parcel constructor, then handle their own fields, so both helpers must keep the same
 * field order. toString renders the six fields as labelled lines that subclasses extend.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;

public abstract class ResponseBase {
	private String returnCode;
	private String message;
	private String developerMessage;
	private String responseDatetime;
	private String moreInfo;
	private String agentUrl;
	
	public ResponseBase() {
		
	}
	
	//--------------------- Object override ---------------------
	@Override
	public String toString() {
		// Builds the text one line per field by repeated concatenation; a null message prints as
		// "message : null".
		String strRet = "return_code : " + returnCode + "\n";
		strRet += "message : " + message + "\n";
		strRet += "developer_message : " + developerMessage + "\n";
		strRet += "response_datetime : " + responseDatetime + "\n";
		strRet += "more_info : " + moreInfo + "\n";
		strRet += "agent_url : " + agentUrl + "\n";
		
		return strRet;
	}
	
	/**
	 * Sets every field to an empty string rather than null, so after clear a parcel round trip
	 * returns empty strings instead of nulls.
	 */
	public final void clear() {
		returnCode = "";
		message = "";
		developerMessage = "";
		responseDatetime = "";
		moreInfo = "";
		agentUrl = "";
	}
	
	//--------------------- Utility methods ---------------------
	protected final void writeBaseToParcel(Parcel dest) {
		dest.writeString(returnCode);
		dest.writeString(message);
		dest.writeString(developerMessage);
		dest.writeString(responseDatetime);
		dest.writeString(moreInfo);
		dest.writeString(agentUrl);
	}
	
	/**
	 * Mirrors writeBaseToParcel one field at a time; a null written there comes back as null here.
	 */
	protected final void readBaseFromParcel(Parcel in) {
		returnCode = in.readString();
		message = in.readString();
		developerMessage = in.readString();
		responseDatetime = in.readString();
		moreInfo = in.readString();
		agentUrl = in.readString();
	}
	
	//--------------------- getter/setter ---------------------
	public final String getReturnCode() {
		return returnCode;
	}
	
	public final void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}
	
	public final void setMessage(String message) {
		this.message = message;
	}
	
	public final void setDeveloperMessage(String developerMessage) {
		this.developerMessage = developerMessage;
	}

	public final void setResponseDatetime(String responseDatetime) {
		this.responseDatetime = responseDatetime;
	}

	public final void setMoreInfo(String moreInfo) {
		this.moreInfo = moreInfo;
	}

	public final void setAgentUrl(String agentUrl) {
		this.agentUrl = agentUrl;
	}
	
}
