/*
 * Models one attachment of a post as a single record that can hold an emoticon, image, GIF, video,
 * plain file, vote, map location or link, told apart by fileType. Storage keys for the original
 * and its thumbnails sit next to local paths, send time and media info. Three converters,
 * getFileInfo, getLocation and getLinkInfo, build objects from the matching fields and return null
 * when their key field is missing. Like Post, it also tracks S3 upload handles and transfer
 * progress, and it notifies observers on change.
 */
package com.melrevik.wibeetalk.moim.domain;

import android.content.ContentValues;
import android.content.Context;

import com.amazonaws.mobileconnectors.s3.transfermanager.Upload;
import com.melrevik.wibeetalk.ItemInfo;
import com.melrevik.wibeetalk.domains.MediaInfo;
import com.melrevik.wibeetalk.file.FileInfo;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Observer;

// 파일 정보 호환데이터
public class PostFileInfo extends ItemInfo implements Serializable {
    private static final long serialVersionUID = 2781215213735727996L;

    // 파일타입
    public static final int TYPE_EMOTICON = 0; // 이미지 (이모티콘)
    /**
     * The type codes are plain ints, so setFileType accepts any number without checking it.
     */
    public static final int TYPE_IMAGE = 1; // 이미지
    public static final int TYPE_GIF = 2; // Gif이미지
    public static final int TYPE_VIDEO = 3; // 비디오
    public static final int TYPE_FILE = 4; // 일반파일
    public static final int TYPE_VOTE = 5; // 투표
    public static final int TYPE_MAP = 6; // 맵
    public static final int TYPE_LINK = 7; // 링크
    /**
     * This is also the starting value of fileType, so a record whose type was never set reads as
     * TYPE_NONE.
     */
    public static final int TYPE_NONE = -1; // NONE

    int fileType = -1; // 파일타입
    /**
     * Boxed Integers that read 0 until set. After setWidth or setHeight with null, the getter
     * returns null, and unboxing that into an int throws.
     */
    Integer width = 0; // 이미지 가로 크기
    Integer height = 0; // 이미지 세로 크기
    /**
     * Storage keys for the original and its two thumbnail sizes; getFileInfo passes attachKey on
     * as the file storage key.
     */
    String attachKey; // 원본 이미지
    String attachKeyThumb; // 썸네일 이미지
    String attachKeySmallThumb; // small 썸네일 이미지
    long fileSize; // 파일 크기 (첨부파일의 경우)
    String fileName; // 파일 이름 (첨부파일의 경우)
    String emoticon; // 이모티콘 태그
    /**
     * Coordinates default to 0 and getLocation passes them through as they are. Whether a location
     * exists is decided by positionName, not by these values.
     */
    double latitude = 0; // 위도
    double longitude = 0; // 경도
    String positionName = null; // 위치명
    String address = null;   // 주소
    String urlLink = null; // 링크
    String urlTitle = null; // 링크 타이틀
    String urlDesc = null; // 링크 디스크립션
    String urlIcon = null; // 링크 아이콘
    String localPath; // 이미지 로컬경로
    MultiPhotoItem localModel; // 로컬파일정보가 있는 포토모델
    /**
     * Starts at 1.0 until a ratio is set; nothing in this class derives it from width and height.
     */
    float imageRate = 1.0f; // 이미지 비율
    String thumbLocalPath; // 동영상 썸네일 로컬 경로
    String SmallLocalThumbPath; // small 동영상 썸네일 로컬 경로
    long sendTime = 0; // 게시글 첨부용 파일의 전송 시간
    MediaInfo mediaInfo; // Media 정보

    /**
     * Upload handles keyed by string; null until the first setAmazonUpload.
     */
    HashMap<String, Upload> amazonUploadMap = null;
    boolean isDownloadProgressing = false;
    int progressPercentage = 0;
    boolean isCanceled = false;
    boolean isUploadProgressing = false;
    int currentPosition = 1;


    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getAttachKey() {
        return attachKey;
    }

    public void setAttachKey(String attachKey) {
        this.attachKey = attachKey;
    }

    public String getAttachKeyThumb() {
        return attachKeyThumb;
    }

    public void setAttachKeyThumb(String attachKeyThumb) {
        this.attachKeyThumb = attachKeyThumb;
    }

    public String getAttachKeySmallThumb() {
        return attachKeySmallThumb;
    }

    public void setAttachKeySmallThumb(String attachKeySmallThumb) {
        this.attachKeySmallThumb = attachKeySmallThumb;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getEmoticon() {
        return emoticon;
    }

    public void setEmoticon(String emoticon) {
        this.emoticon = emoticon;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUrlLink() {
        return urlLink;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public void setUrlTitle(String urlTitle) {
        this.urlTitle = urlTitle;
    }

    public String getUrlDesc() {
        return urlDesc;
    }

    public void setUrlDesc(String urlDesc) {
        this.urlDesc = urlDesc;
    }

    public String getUrlIcon() {
        return urlIcon;
    }

    public void setUrlIcon(String urlIcon) {
        this.urlIcon = urlIcon;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public MultiPhotoItem getLocalModel() {
        return localModel;
    }

    public void setLocalModel(MultiPhotoItem localModel) {
        this.localModel = localModel;
    }

    public String getThumbLocalPath() {
        return thumbLocalPath;
    }

    public void setThumbLocalPath(String thumbLocalPath) {
        this.thumbLocalPath = thumbLocalPath;
    }

    public String getSmallLocalThumbPath() {
        return SmallLocalThumbPath;
    }

    public void setSmallLocalThumbPath(String smallLocalThumbPath) {
        this.SmallLocalThumbPath = smallLocalThumbPath;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public float getImageRate() {
        return imageRate;
    }

    public void setImageRate(float imageRate) {
        this.imageRate = imageRate;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public void onAddToDatabase(Context context, ContentValues values) {}

    /**
     * Builds a FileInfo only when fileName is set, so an image with an attachKey but no fileName
     * yields null. fileSize is copied even when it was never set and is still 0.
     */
    public FileInfo getFileInfo() {
        FileInfo fileInfo = null;

        if (fileName != null) {
            fileInfo = new FileInfo();
            fileInfo.setFileName(fileName);
            fileInfo.setFileStorageKey(attachKey);
            fileInfo.setFileSize(fileSize);
        }

        return fileInfo;
    }

    /**
     * Returns null unless positionName is set: a record with latitude 37.5 and longitude 127.0 but
     * no positionName gives no Location. address may be null in the result.
     */
    public Location getLocation() {
        Location locationInfo = null;

        if (positionName != null) {
            locationInfo = new Location();
            locationInfo.setName(positionName);
            locationInfo.setLat(latitude);
            locationInfo.setLng(longitude);
            locationInfo.setAddress(address);
        }

        return locationInfo;
    }

    /**
     * Decided by urlLink alone; title, icon and description may each be null in the result, and
     * urlIcon becomes the link's image.
     */
    public LinkInfo getLinkInfo() {
        LinkInfo linkInfo = null;

        if (urlLink != null) {
            linkInfo = new LinkInfo();
            linkInfo.setTitle(urlTitle);
            linkInfo.setLink(urlLink);
            linkInfo.setImage(urlIcon);
            linkInfo.setDescription(urlDesc);
        }

        return linkInfo;
    }

    /**
     * Works as in Post: the map is created on the first call, and a null upload removes the key
     * rather than storing null.
     */
    public void setAmazonUpload(String key, Upload upload) {
        if (amazonUploadMap == null) {
            amazonUploadMap = new HashMap<String, Upload>();
        }

        if (upload == null) {
            amazonUploadMap.remove(key);
        } else {
            amazonUploadMap.put(key, upload);
        }
    }

    /**
     * Null both when no map exists yet and when the key is absent.
     */
    public Upload getAmazonUpload(String key) {
        if (amazonUploadMap == null) {
            return null;
        }
        return amazonUploadMap.get(key);
    }

    /**
     * Returns the live map or null, so callers must check for null before iterating.
     */
    public HashMap<String, Upload> getAmazonUploads() {
        return amazonUploadMap;
    }

    public boolean isUploadProgressing() {
        return isUploadProgressing;
    }

    public void setUploadProgressing(boolean isUploadProgressing) {
        this.isUploadProgressing = isUploadProgressing;
    }

    public int getProgressPercentage() {
        return progressPercentage;
    }

    public void setProgressPercentage(int progressPercentage) {
        this.progressPercentage = progressPercentage;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public void setCanceled(boolean isCanceled) {
        this.isCanceled = isCanceled;
    }

    public boolean isDownloadProgressing() {
        return isDownloadProgressing;
    }

    public void setDownloadProgressing(boolean isDownloadProgressing) {
        this.isDownloadProgressing = isDownloadProgressing;
    }

    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
    }

    /**
     * Sets the changed flag first, so each call reaches the observers without the caller marking
     * the object changed.
     */
    @Override
    public void notifyObservers(Object data) {
        setChanged();
        super.notifyObservers(data);
    }
}
