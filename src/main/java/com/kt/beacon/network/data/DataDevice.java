/*
 * Holds one device record of twenty-seven fields, mostly strings plus two ints and a long, and
 * moves it through Android Parcels. writeToParcel and the Parcel constructor walk the fields in
 * the same fixed order, and DataDeviceCreator rebuilds instances, for example when DataDeviceTotal
 * reads its device list. toString renders the fields as labelled lines, and the getters and
 * setters give plain field access.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DataDevice implements Parcelable {
	/**
	 * DataDeviceTotal passes this to readTypedList to rebuild each element of its device list.
	 */
	public static final Parcelable.Creator<DataDevice> CREATOR = new DataDeviceCreator();
	
	/**
	 * Parcelled first, but it is not among the lines toString prints.
	 */
	private String pushTag;
	private String pushId;
	private String serviceProvider;
	private String scenarioId;
	/**
	 * Read and written with readInt and writeInt, so it holds a 32-bit value; it stays 0 until
	 * setFencezoneStayTime is called.
	 */
	private int fencezoneStayTime;
	private int fencezoneId;
	/**
	 * This is the only long field. It is written with writeLong and must be read with readLong at
	 * the same position, because a readInt there would misalign every later field.
	 */
	private long scenarioDelayTime;
	private String startDt;
	private String endDt;
	private String contentsType;
	private String contents;
	private String styleType;
	private String tickerTitle;
	private String contentTitle;
	private String largeIcon;
	private String contentText;
	private String bigPicture;
	private String bigText;
	private String summaryText;
	private String inbox;
	private String etc;
	/**
	 * Coordinates are kept as strings, so this class does no numeric parsing or range check on
	 * them.
	 */
	private String lat;
	private String lng;
	private String opCode;
	private String generalPoi;
	private String poiId;
	/**
	 * DataDevice does not extend ResponseBase, so this is its own field, and it is the last value
	 * in the parcel layout.
	 */
	private String returnCode;
	/**
	 * Leaves every string null and every number 0 until the setters run. Writing such an object
	 * stores nulls, which readString hands back as null.
	 */
	public DataDevice() {
		
	}
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them. A field added, removed or
	 * moved must change on both sides, otherwise every later value comes from the wrong slot, for
	 * example an int read where a string was written.
	 */
	public DataDevice(Parcel in) {
		pushTag	= in.readString();
		pushId	= in.readString();
		serviceProvider	= in.readString();
		scenarioId	= in.readString();
		// The int, int, long group sits between scenarioId and startDt, and these reads must match
		// writeInt, writeInt, writeLong in writeToParcel.
		fencezoneStayTime	= in.readInt();
		fencezoneId	= in.readInt();
		scenarioDelayTime	= in.readLong();
		startDt	= in.readString();
		endDt	= in.readString();
		contentsType	= in.readString();
		contents	= in.readString();
		styleType	= in.readString();
		tickerTitle	= in.readString();
		contentTitle	= in.readString();
		largeIcon	= in.readString();
		contentText	= in.readString();
		bigPicture	= in.readString();
		bigText	= in.readString();
		summaryText	= in.readString();
		inbox	= in.readString();
		etc	= in.readString();
		lat	= in.readString();
		lng	= in.readString();
		opCode	= in.readString();
		generalPoi	= in.readString();
		poiId	= in.readString();
		// returnCode is read last because writeToParcel writes it last.
		returnCode = in.readString();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keep this order in step with the Parcel constructor: pushTag comes first and returnCode
		// last.
		dest.writeString(pushTag);
		dest.writeString(pushId);
		dest.writeString(serviceProvider);
		dest.writeString(scenarioId);
		// These two writeInt calls and the writeLong that follows are the only non-string writes;
		// their types decide how many bytes each slot takes.
		dest.writeInt(fencezoneStayTime);
		dest.writeInt(fencezoneId);
		dest.writeLong(scenarioDelayTime);
		dest.writeString(startDt);
		dest.writeString(endDt);
		dest.writeString(contentsType);
		dest.writeString(contents);
		dest.writeString(styleType);
		dest.writeString(tickerTitle);
		dest.writeString(contentTitle);
		dest.writeString(largeIcon);
		dest.writeString(contentText);
		dest.writeString(bigPicture);
		dest.writeString(bigText);
		dest.writeString(summaryText);
		dest.writeString(inbox);
		dest.writeString(etc);
		dest.writeString(lat);
		dest.writeString(lng);
		dest.writeString(opCode);
		dest.writeString(generalPoi);
		dest.writeString(poiId);
		// returnCode closes the layout, so a field appended after it must also be read after
		// returnCode in the constructor.
		dest.writeString(returnCode);
	}

	@Override
	public String toString() {
		// Begins with Object.toString, so the output starts with the class name and hash code. It
		// then gives one labelled line per field, from push_id through return_code.
		StringBuilder sb = new StringBuilder(super.toString());
		
		sb.append("push_id : " + pushId + "\n");
		sb.append("service_provider : " + serviceProvider + "\n");
		sb.append("scenario_id : " + scenarioId + "\n");
		// Numbers are joined through string concatenation, so a stay time of 30 prints as
		// "fencezone_stay_time : 30".
		sb.append("fencezone_stay_time : " + fencezoneStayTime + "\n");
		sb.append("fencezone_id : " + fencezoneId + "\n");
		sb.append("scenario_delay_time : " + scenarioDelayTime + "\n");
		sb.append("start_dt : " + startDt + "\n");
		sb.append("end_dt : " + endDt + "\n");
		sb.append("contents_type : " + contentsType + "\n");
		sb.append("contents : " + contents + "\n");
		sb.append("style_type : " + styleType + "\n");
		sb.append("ticker_title : " + tickerTitle + "\n");
		sb.append("content_title : " + contentTitle + "\n");
		// The label is written as Large_icon with a capital L, unlike the other lowercase labels.
		sb.append("Large_icon : " + largeIcon + "\n");
		sb.append("content_text : " + contentText + "\n");
		sb.append("big_picture : " + bigPicture + "\n");
		sb.append("big_text : " + bigText + "\n");
		sb.append("summary_text : " + summaryText + "\n");
		sb.append("inbox : " + inbox + "\n");
		sb.append("etc : " + etc + "\n");
		sb.append("lat : " + lat + "\n");
		sb.append("lng : " + lng + "\n");
		sb.append("op_code : " + opCode + "\n");
		sb.append("general_poi : " + generalPoi + "\n");
		sb.append("poi_id : " + poiId + "\n");
		sb.append("return_code : " + returnCode + "\n");
		
		return sb.toString();
	}

	//--------------------- getter/setter ---------------------
	public final String getPushId() {
		return pushId;
	}

	public final void setPushId(String pushId) {
		this.pushId = pushId;
	}

	public final void setServiceProvider(String serviceProvider) {
		this.serviceProvider = serviceProvider;
	}

	public final String getScenarioId() {
		return scenarioId;
	}

	public final void setScenarioId(String scenarioId) {
		this.scenarioId = scenarioId;
	}

	/**
	 * Returns the value read with readInt, or 0 on an object built with the no-argument
	 * constructor and never set.
	 */
	public final int getFencezoneStayTime() {
		return fencezoneStayTime;
	}

	public final void setFencezoneStayTime(int fencezoneStayTime) {
		this.fencezoneStayTime = fencezoneStayTime;
	}

	public final int getFencezoneId() {
		return fencezoneId;
	}

	public final void setFencezoneId(int fencezoneId) {
		this.fencezoneId = fencezoneId;
	}

	/**
	 * Returns the long read with readLong, or 0 when the value was never set.
	 */
	public final long getScenarioDelayTime() {
		return scenarioDelayTime;
	}

	public final void setScenarioDelayTime(long scenarioDelayTime) {
		this.scenarioDelayTime = scenarioDelayTime;
	}

	public final void setContentsType(String contentsType) {
		this.contentsType = contentsType;
	}

	public final void setContents(String contents) {
		this.contents = contents;
	}

	public final String getStyleType() {
		return styleType;
	}

	public final void setStyleType(String styleType) {
		this.styleType = styleType;
	}

	public final String getTickerTitle() {
		return tickerTitle;
	}

	public final void setTickerTitle(String tickerTitle) {
		this.tickerTitle = tickerTitle;
	}

	public final String getContentTitle() {
		return contentTitle;
	}

	public final void setContentTitle(String contentTitle) {
		this.contentTitle = contentTitle;
	}

	public final String getLargeIcon() {
		return largeIcon;
	}

	public final void setLargeIcon(String largeIcon) {
		this.largeIcon = largeIcon;
	}

	public final String getContentText() {
		return contentText;
	}

	public final void setContentText(String contentText) {
		this.contentText = contentText;
	}

	public final String getBigPicture() {
		return bigPicture;
	}

	public final void setBigPicture(String bigPicture) {
		this.bigPicture = bigPicture;
	}

	public final String getBigText() {
		return bigText;
	}

	public final void setBigText(String bigText) {
		this.bigText = bigText;
	}

	public final String getSummaryText() {
		return summaryText;
	}

	public final void setSummaryText(String summaryText) {
		this.summaryText = summaryText;
	}

	public final String getInbox() {
		return inbox;
	}

	public final void setInbox(String inbox) {
		this.inbox = inbox;
	}

	public final void setLat(String lat) {
		this.lat = lat;
	}

	public final void setLng(String lng) {
		this.lng = lng;
	}

	public final void setOpCode(String opCode) {
		this.opCode = opCode;
	}

	public final void setGeneralPoi(String generalPoi) {
		this.generalPoi = generalPoi;
	}

	public final String getPushTag() {
		return pushTag;
	}	
	
	public final void setPushTag(String pushTag) {
		this.pushTag = pushTag;
	}

	/**
	 * This is the device's own return code, separate from any ResponseBase return code on an
	 * enclosing DataDeviceTotal.
	 */
	public final String getReturnCode() {
		return returnCode;
	}

	public final void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public final void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public final void setStartDt(String startDt) {
		this.startDt = startDt;
	}

	public final void setEndDt(String endDt) {
		this.endDt = endDt;
	}

	public final void setEtc(String etc) {
		this.etc = etc;
	}

}
