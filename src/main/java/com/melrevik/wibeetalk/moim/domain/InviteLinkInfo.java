package com.melrevik.wibeetalk.moim.domain;

/**
 * Invite link for a moim; the fields are public and also read directly.
 */
public class InviteLinkInfo {
	/**
	 * The expiry time is a raw server string and is not parsed here.
	 */
	public String expireTime = null;
    public String useridx = null;
    public String link = null;
    /**
     * -1 means no moim was given.
     */
    public long moimIdx = -1;
    
	public InviteLinkInfo() {
		
	}

	/**
	 * @return the expireTime
	 */
	public String getExpireTime() {
		return expireTime;
	}

	/**
	 * @param expireTime the expireTime to set
	 */
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	/**
	 * @return the useridx
	 */
	public String getUseridx() {
		return useridx;
	}

	/**
	 * @param useridx the useridx to set
	 */
	public void setUseridx(String useridx) {
		this.useridx = useridx;
	}

	/**
	 * @return the link
	 */
	public String getLink() {
		return link;
	}

	/**
	 * @param link the link to set
	 */
	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * @return the moimIdx
	 */
	public long getMoimIdx() {
		return moimIdx;
	}

	/**
	 * @param moimIdx the moimIdx to set
	 */
	public void setMoimIdx(long moimIdx) {
		this.moimIdx = moimIdx;
	}
	
	
}
