/*
 * Adds to the shared post fields the data a displayed post needs: comment and emotion counts, user
 * tags, the list of emotion entries, the user's own emotion and the comments. It also tracks S3
 * upload handles by key, together with upload and download flags, a cancel flag and a progress
 * percentage, and it forwards change notifications to observers. putAll copies the base fields
 * through PostBase first and then this class's own fields, sharing list and object references with
 * the source.
 */
package com.melrevik.wibeetalk.moim.domain;

import com.amazonaws.mobileconnectors.s3.transfermanager.Upload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

public class Post extends PostBase {

	/**
	 * Values for PostBase.postType: 1 for an ordinary post, 2 for a notice post.
	 */
	public static final int POST_TYPE_NORMAL = 1;
	public static final int POST_TYPE_NOTICE = 2;

	long commentCount = 0;
	long emotionCount = 0;
	protected List<String> postUserTagList = new ArrayList<String>(); // 게시글 사용자 태그 리스트
	protected List<Emotion> emotionInfoList = new ArrayList<Emotion>(); // 게시글에 등록된 감정표현 정보
	protected Emotion myEmotionInfo = null; // 내 감정표현 정보

	protected Comments comments = null; // 게시글에 등록된 댓글 정보

	HashMap<String, Upload> amazonUploadMap = null;

	boolean isDownloadProgressing = false;

	int progressPercentage = 0;
	boolean isCanceled = false;
	boolean isUploadProgressing = false;
	int currentPosition = 1;

	public List<String> getPostUserTagList() {
		return postUserTagList;
	}
	public void setPostUserTagList(List<String> postUserTagList) {
		this.postUserTagList = postUserTagList;
	}
	public List<Emotion> getEmotionInfoList() {
		return emotionInfoList;
	}
	public void setEmotionInfoList(List<Emotion> emotionInfoList) {
		this.emotionInfoList = emotionInfoList;
	}
	public Emotion getMyEmotionInfo() {
		return myEmotionInfo;
	}
	public void setMyEmotionInfo(Emotion myEmotionInfo) {
		this.myEmotionInfo = myEmotionInfo;
	}
	public long getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(long commentCount) {
		this.commentCount = commentCount;
	}
	public long getEmotionCount() {
		return emotionCount;
	}
	public void setEmotionCount(long emotionCount) {
		this.emotionCount = emotionCount;
	}
	public Comments getComments() {
		return comments;
	}
	public void setComments(Comments comments) {
		this.comments = comments;
	}

	/**
	 * The super call copies the base fields first. The lists, the user's emotion and the comments
	 * are then assigned by reference, so adding to either post's tag list or emotion list changes
	 * both.
	 */
	@Override
	public void putAll(Post postInfo) {
		super.putAll(postInfo);

		this.commentCount = postInfo.commentCount;
		this.emotionCount = postInfo.emotionCount;
		this.postUserTagList = postInfo.postUserTagList;
		this.emotionInfoList = postInfo.emotionInfoList;
		this.myEmotionInfo = postInfo.myEmotionInfo;
		this.comments = postInfo.comments;
	}

	private static final long serialVersionUID = -4645584046088086352L;

	/**
	 * Creates the map on first use. A null upload removes the key instead of storing null, so
	 * getAmazonUpload returns null both for a removed key and when nothing was ever stored.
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

	public Upload getAmazonUpload(String key) {
		if (amazonUploadMap == null) {
			return null;
		}
		return amazonUploadMap.get(key);
	}

	/**
	 * Returns the live map, or null if setAmazonUpload has never been called.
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
	 * Marks the object changed before delegating, so each call reaches the observers without the
	 * caller having to call setChanged first.
	 */
	@Override
	public void notifyObservers(Object data) {
		setChanged();
		super.notifyObservers(data);
	}
}
