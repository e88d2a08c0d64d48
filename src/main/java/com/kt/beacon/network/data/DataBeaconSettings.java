package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 서버가 내려준 비콘 설정값 (모두 문자열, 빈 값이면 BeaconSettingsParser 가 기본값을 넣는다).
 */
public class DataBeaconSettings extends ResponseBase implements Parcelable {
	public static final Parcelable.Creator<DataBeaconSettings> CREATOR = new DataBeaconSettingsCreator();

	private String autoBleEnable;
	private String rssiRange;
	private String geofenceCheckCycle;
	private String beaconServiceTime;
	private String scanWindowSetting;
	private String leaveDecisionIos;
	private String leaveDecisionAndroid;
	private String levelRetryCount;
	private String levelMaxTime;
	private String levelRetryIncrease;
	private String pnsEnable;
	private String pnsFlag;
	private String gpsCampaignCheckCycle;

	public DataBeaconSettings() {
	}

	public DataBeaconSettings(Parcel in) {
		readBaseFromParcel(in);
		autoBleEnable = in.readString();
		rssiRange = in.readString();
		geofenceCheckCycle = in.readString();
		beaconServiceTime = in.readString();
		scanWindowSetting = in.readString();
		leaveDecisionIos = in.readString();
		leaveDecisionAndroid = in.readString();
		levelRetryCount = in.readString();
		levelMaxTime = in.readString();
		levelRetryIncrease = in.readString();
		pnsEnable = in.readString();
		pnsFlag = in.readString();
		gpsCampaignCheckCycle = in.readString();
	}

	//--------------------- Parcelable override ---------------------
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		writeBaseToParcel(dest);
		dest.writeString(autoBleEnable);
		dest.writeString(rssiRange);
		dest.writeString(geofenceCheckCycle);
		dest.writeString(beaconServiceTime);
		dest.writeString(scanWindowSetting);
		dest.writeString(leaveDecisionIos);
		dest.writeString(leaveDecisionAndroid);
		dest.writeString(levelRetryCount);
		dest.writeString(levelMaxTime);
		dest.writeString(levelRetryIncrease);
		dest.writeString(pnsEnable);
		dest.writeString(pnsFlag);
		dest.writeString(gpsCampaignCheckCycle);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	//--------------------- getter/setter ---------------------
	public final String getAutoBleEnable() {
		return autoBleEnable;
	}

	public final void setAutoBleEnable(String autoBleEnable) {
		this.autoBleEnable = autoBleEnable;
	}

	public final String getRssiRange() {
		return rssiRange;
	}

	public final void setRssiRange(String rssiRange) {
		this.rssiRange = rssiRange;
	}

	public final String getGeofenceCheckCycle() {
		return geofenceCheckCycle;
	}

	public final void setGeofenceCheckCycle(String geofenceCheckCycle) {
		this.geofenceCheckCycle = geofenceCheckCycle;
	}

	public final String getBeaconServiceTime() {
		return beaconServiceTime;
	}

	public final void setBeaconServiceTime(String beaconServiceTime) {
		this.beaconServiceTime = beaconServiceTime;
	}

	public final String getScanWindowSetting() {
		return scanWindowSetting;
	}

	public final void setScanWindowSetting(String scanWindowSetting) {
		this.scanWindowSetting = scanWindowSetting;
	}

	public final String getLeaveDecisionIos() {
		return leaveDecisionIos;
	}

	public final void setLeaveDecisionIos(String leaveDecisionIos) {
		this.leaveDecisionIos = leaveDecisionIos;
	}

	public final String getLeaveDecisionAndroid() {
		return leaveDecisionAndroid;
	}

	public final void setLeaveDecisionAndroid(String leaveDecisionAndroid) {
		this.leaveDecisionAndroid = leaveDecisionAndroid;
	}

	public final String getLevelRetryCount() {
		return levelRetryCount;
	}

	public final void setLevelRetryCount(String levelRetryCount) {
		this.levelRetryCount = levelRetryCount;
	}

	public final String getLevelMaxTime() {
		return levelMaxTime;
	}

	public final void setLevelMaxTime(String levelMaxTime) {
		this.levelMaxTime = levelMaxTime;
	}

	public final String getLevelRetryIncrease() {
		return levelRetryIncrease;
	}

	public final void setLevelRetryIncrease(String levelRetryIncrease) {
		this.levelRetryIncrease = levelRetryIncrease;
	}

	public final String getPnsEnable() {
		return pnsEnable;
	}

	public final void setPnsEnable(String pnsEnable) {
		this.pnsEnable = pnsEnable;
	}

	public final void setPnsFlag(String pnsFlag) {
		this.pnsFlag = pnsFlag;
	}

	public final String getGpsCampaignCheckCycle() {
		return gpsCampaignCheckCycle;
	}

	public final void setGpsCampaignCheckCycle(String gpsCampaignCheckCycle) {
		this.gpsCampaignCheckCycle = gpsCampaignCheckCycle;
	}
}
