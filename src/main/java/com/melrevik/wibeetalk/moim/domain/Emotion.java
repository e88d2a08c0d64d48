/*
 * Plain data holder for one emotion record: string timestamps and ids, an int type code drawn from
 * the EMOTION_ constants, a delete flag and the owning post index. putAll overwrites every field
 * with another instance's values, so an existing object can be refreshed in place.
 */
package com.melrevik.wibeetalk.moim.domain;

public class Emotion {
	private String created;
	private String useridx;
	private String emotionIdx;
	private int emotionType;
	private String deleteFlag;
	private long postIdx;
	private String updated;
	
	/**
	 * Codes run 0 to 6; an int field starts at 0, so a new Emotion reports EMOTION_NONE until
	 * setEmotionType is called.
	 */
	public static final int EMOTION_NONE = 0;
	public static final int EMOTION_GOOD = 1;
	public static final int EMOTION_NICE = 2;
	public static final int EMOTION_FUN = 3;
	public static final int EMOTION_SAD = 4;
	public static final int EMOTION_AMAZING = 5;
	public static final int EMOTION_ANGRY = 6;
	
	public Emotion() {
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	
	/**
	 * The accessors say UserIdx but the field is useridx; field-based mappers such as Gson key on
	 * the field name, not the accessor name.
	 */
	public String getUserIdx() {
		return useridx;
	}

	public void setUserIdx(String useridx) {
		this.useridx = useridx;
	}

	
	public String getEmotionIdx() {
		return emotionIdx;
	}

	public void setEmotionIdx(String emotionIdx) {
		this.emotionIdx = emotionIdx;
	}

	public int getEmotionType() {
		return emotionType;
	}

	public void setEmotionType(int emotionType) {
		this.emotionType = emotionType;
	}

	public String getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public long getPostIdx() {
		return postIdx;
	}

	public void setPostIdx(long idx) {
		this.postIdx = idx;
	}
	
	public String getUpdated() {
		return updated;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

    /**
     * Copies all seven fields, postIdx and emotionType included; a null argument throws
     * NullPointerException, and the String references are shared rather than copied.
     */
    public void putAll(Emotion emotion) {
        this.created = emotion.created;
        this.deleteFlag = emotion.deleteFlag;
        this.emotionIdx = emotion.emotionIdx;
        this.useridx = emotion.useridx;
        this.emotionType = emotion.emotionType;
        this.postIdx = emotion.postIdx;
        this.updated = emotion.updated;
    }
}
