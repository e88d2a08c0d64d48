package com.melrevik.wibeetalk.moim.domain;

/**
 * One notification entry as sent by the server; alarmType holds one of the TYPE_ codes.
 */
public class AlarmInfo {
    /**
     * Codes come in groups: 1 to 7 are post and comment events, 10 to 15 membership events, 20 to
     * 22 moim setting changes; 8, 9 and 16 to 19 are unused.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_POST = 1;
    public static final int TYPE_MENTION = 2;
    public static final int TYPE_COMMENT = 3;
    public static final int TYPE_MY_POST_COMMENT = 4;
    public static final int TYPE_COMMENT_MENTION = 5;
    public static final int TYPE_NOTICE_REGIST = 6;
    public static final int TYPE_POST_REDBELL = 7;

    public static final int TYPE_INVITE = 10;
    public static final int TYPE_JOIN_REQUEST = 11;
    public static final int TYPE_JOIN_REQUEST_ACCEPT = 12;
    /**
     * The name is spelled as it stands; renaming it would break every caller.
     */
    public static final int TYPE_JOIN_REUQEST_INJECT = 13;
    public static final int TYPE_MANAGER_DELEGATE = 14;
    public static final int TYPE_MEMBER_FIRE = 15;

    public static final int TYPE_MOIM_NAME_CHANGED = 20;
    public static final int TYPE_MOIM_TYPE_CHANGED = 21;
    public static final int TYPE_MOIM_MEMBER_COUNT_LIMIT = 22;

    long alarmIdx;
    /**
     * Defaults to TYPE_NONE, so an entry with no type from the server falls to 0.
     */
    int alarmType = TYPE_NONE;
    String requestUserIdx;
    long objectIdx;
    /**
     * Times are kept as server strings and not parsed here.
     */
    String created;
    /**
     * Field name as it stands; Gson matches it to the JSON key, so renaming it breaks parsing.
     */
    String confirmd;
    String comment;
    String objectThumbImg;
    String objectUseridx;

    /**
     * -1 marks an alarm not tied to any moim, since a JSON field that is missing leaves this
     * default.
     */
    long moimIdx = -1;
    

    public AlarmInfo() {
    }

    /**
     * @return the alarmIdx
     */
    public long getAlarmIdx() {
        return alarmIdx;
    }

    /**
     * @param alarmIdx the alarmIdx to set
     */
    public void setAlarmIdx(long alarmIdx) {
        this.alarmIdx = alarmIdx;
    }

    /**
     * @return the alarmType
     */
    public int getAlarmType() {
        return alarmType;
    }

    /**
     * @param alarmType the alarmType to set
     */
    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    /**
     * @return the requestUserIdx
     */
    public String getRequestUserIdx() {
        return requestUserIdx;
    }

    /**
     * @param requestUserIdx the requestUserIdx to set
     */
    public void setRequestUserIdx(String requestUserIdx) {
        this.requestUserIdx = requestUserIdx;
    }

    /**
     * @return the objectIdx
     */
    public long getObjectIdx() {
        return objectIdx;
    }

    /**
     * @param objectIdx the objectIdx to set
     */
    public void setObjectIdx(long objectIdx) {
        this.objectIdx = objectIdx;
    }

    /**
     * @return the created
     */
    public String getCreated() {
        return created;
    }

    /**
     * @param created the created to set
     */
    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * @return the confirmd
     */
    public String getConfirmd() {
        return confirmd;
    }

    /**
     * @param confirmd the confirmd to set
     */
    public void setConfirmd(String confirmd) {
        this.confirmd = confirmd;
    }

    /**
     * @return the comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * @param comment the comment to set
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * @return the objectThumbImg
     */
    public String getObjectThumbImg() {
        return objectThumbImg;
    }

    /**
     * @param objectThumbImg the objectThumbImg to set
     */
    public void setObjectThumbImg(String objectThumbImg) {
        this.objectThumbImg = objectThumbImg;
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

    /**
     * @return the objectUseridx
     */
    public String getObjectUseridx() {
        return objectUseridx;
    }

    /**
     * @param objectUseridx the objectUseridx to set
     */
    public void setObjectUseridx(String objectUseridx) {
        this.objectUseridx = objectUseridx;
    }
}
