/*
 * Drives one pending post through a state machine of file attaching, file upload and then posting
 * to the server, reporting steps to a PostUploadStateListener. startUpload picks out the files to
 * upload and enters ATTACHING. processState then acts on the current state. It moves straight
 * through pass-through states and starts AsyncTasks whose callbacks set state and call
 * processState again. A post that reaches FAILED is kept as failedPost. Package classes such as
 * UploadProgressCallback read and write state and listener directly, so they share these fields
 * with this class.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;
import android.os.AsyncTask;

import com.melrevik.api.ApiClient;
import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PostUploadManager {
	PostUploadStateListener listener;
	/**
	 * Holds an UploadState constant, and processState does only the work for the state stored
	 * here.
	 */
	int state;
	/**
	 * MODE_UPLOAD posts through ApiClient in processState. Any other value hands the post to
	 * PostCache.uploadPost.
	 */
	int mode = MODE_UPLOAD;
	
	FileAttachTask attachTask;
	FileUploadTask uploadTask;

	public final static int MODE_UPLOAD 	= 0;
	
	/**
	 * Holds the pending post's files of types 1 to 4. It is null until startUpload, and null again
	 * after FAILED or reset.
	 */
	ArrayList<PostFileInfo> fileInfos;
	/**
	 * The methods here keep at most one of pendingPost and failedPost non-null.
	 */
	Post pendingPost;
	Post failedPost;
	/**
	 * This context is used for the attach and upload tasks and for the post request. Only
	 * setPendingPost and setPost set it.
	 */
	Context context;
	
	public final static PostUploadManager getInstance() {
		// Returns the instance held by PostUploadManagerHolder rather than creating one.
		return PostUploadManagerHolder.manager;
	}
	
	public PostUploadManager() {
		state 			 = UploadState.IDLE;
		pendingPost 	 = null;
		failedPost       = null;
		fileInfos 		 = null;
	}
	
	public final boolean hasPendingPost() {
		return (pendingPost != null);
	}
	
	public final boolean isPendingPostInMoim(long moimIdx) {
		// -1 counts as no moim, so it never matches, even when both ids are -1.
		return (pendingPost != null &&
			pendingPost.getMoimIdx() != -1 && moimIdx != -1 &&
			pendingPost.getMoimIdx() == moimIdx);
	}
	
	public final void clearPendingPost() {
		pendingPost = null;
	}
	
	public final Post getPendingPost() {
		return pendingPost;
	}
	
	public final int getMode() {
		return mode;
	}
	
	/**
	 * Sets the post without touching state, so startUpload must follow to begin the upload.
	 */
	public final void setPendingPost(Context context, Post post, int mode) {
		this.context = context;
		pendingPost = post;
		this.mode = mode;
		failedPost = null;
	}

	/**
	 * FAILED stores the post as failedPost, and any other state stores it as pendingPost. The
	 * state is set directly and processState is not called, so the caller drives the next step.
	 */
	public final void setPost(Context context, Post post, int mode, int state) {
		this.context = context;
		if (state == UploadState.FAILED) {
			failedPost = post;
			pendingPost = null;
		} else {
			pendingPost = post;
			failedPost = null;
		}
		this.mode = mode;
		this.state = state;
	}

	public final void setListener(PostUploadStateListener listener) {
		this.listener = listener;
	}
	
	public final boolean isFailedPostInMoim(long moimIdx) {
		if(failedPost == null) return false;
		// Unlike isPendingPostInMoim, -1 is compared like any other id here.
		return (failedPost.getMoimIdx() == moimIdx);
	}
	
	public final void clearFailedPost() {
		failedPost = null;
	}
	
	public final Post getFailedPost() {
		return failedPost;
	}
	
	public final void processState() {
		// Pass-through states change state and recurse into processState. States that start a task
		// return and wait for its callback. A value matching no case does nothing.
		switch(state) {
		case UploadState.IDLE:
			return;
		case UploadState.ATTACHING:
			// preparing attached files...
			if (pendingPost == null) {
				// no pending post
				state = UploadState.FAILED;
				if (listener != null) listener.onStateChanged(state, 10002, 0, 0, 0);
				// The recursive call runs the FAILED case, which cancels tasks and clears
				// fileInfos.
				processState();
				return;
			}
			// fileInfos must be non-null here, as startUpload leaves it. With no files to upload,
			// the flow jumps to POSTING and reports progress 100.
			if (fileInfos.size() == 0) {
				// skipping uploading
				state = UploadState.POSTING;
				if (listener != null) listener.onStateChanged(state, 10000, 100, 0, 0);
				processState();
				return;
			} else {
				// cancel previous if any
				if (attachTask != null) {
					attachTask.cancel(true);
					attachTask = null;
				}
				// The task gets this manager and a PostFileListUploadCallback built on it. It runs
				// on the shared thread pool rather than the serial AsyncTask executor.
				attachTask = new FileAttachTask(this, context, new PostFileListUploadCallback(this));
				attachTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileInfos);
			}
			return;
		case UploadState.ATTACH_DONE:
			// cancelTasks also clears attachTask, so only the new upload task stays referenced
			// after this step.
			cancelTasks();
			state = UploadState.UPLOADING;
			processState();
			return;
		case UploadState.UPLOADING:
			// cancel previous if any
			if (uploadTask != null) {
				uploadTask.cancel(true);
				uploadTask = null;
			}
			// UploadProgressCallback sets UPLOAD_DONE and calls processState when the upload
			// completes.
			uploadTask = new FileUploadTask(this, context, new UploadProgressCallback(this));
			uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileInfos);
			return;
		case UploadState.UPLOAD_DONE:
			// uploading file finished...
			// cancel all task if any
			cancelTasks();
			state = UploadState.POSTING;
			processState();
			return;
		case UploadState.POSTING: {
			if (mode == MODE_UPLOAD) {
				if (pendingPost != null) {
					// The locals copy the fields so the request is built from one snapshot. State
					// stays POSTING after this case returns.
					PostCache postCache = PostManagerHolder.postCache;
					Context context = this.context;
					long moimIdx = this.pendingPost.getMoimIdx();
					Post pendingPost = this.pendingPost;
					PostCallback callback = new PostSubmitCallback(this);
					
					// Only context can be null at this point, since pendingPost was checked just
					// above. Without a context, the callback gets success false, no post and code
					// 0.
					if (context == null || pendingPost == null) {
				    	callback.onResult(false, null, 0);
				    	return;
				    }
				    // params carry system info, the locale's country and the current user idx,
				    // followed by the post content.
				    Map<String, Object> params = new HashMap<String, Object>();
				    params.putAll(Global.getSystemInfo(context));
				    params.put("locale", context.getResources().getConfiguration().locale.getCountry());
				    params.put("useridx", UserManager.getInstance().getMyInfo().useridx());
			    	
				    if (pendingPost.getDescription() != null) {
				    	params.put("description", pendingPost.getDescription());
				    }
				    if (pendingPost.getPostFileInfo() != null) {
					    ArrayList<Object> fileInfoList = new ArrayList<Object>();
				    	for (int i = 0; i < pendingPost.getPostFileInfo().size(); i++) {
				    		PostFileInfo info = pendingPost.getPostFileInfo().get(i);
		    				// Types 0, 6 and 7 write top-level keys, so a later entry of the same
		    				// type overwrites an earlier one. Types 1 to 4 each add a map to
		    				// fileInfoList. Other types are ignored.
		    				if (info.getFileType() == 0) {
		    					// emoticon
		    					if (info.getEmoticon() != null) {
		    						params.put("emoticon", info.getEmoticon());
		    					}
		    				} else if (info.getFileType() == 1 ||
		    						info.getFileType() == 2 ||
		    						info.getFileType() == 3 ||
		    						info.getFileType() == 4) {
		    					Map<String, Object> infoMap = new HashMap<String, Object>();
		    					infoMap.put("attachKey", info.getAttachKey());
		    					if (info.getAttachKeyThumb() != null) {
		    						infoMap.put("attachKeyThumb", info.getAttachKeyThumb());
		    					}
		    					infoMap.put("fileType", info.getFileType());
		    					infoMap.put("width", info.getWidth());
		    					infoMap.put("height", info.getHeight());
		    					fileInfoList.add(infoMap);
		    				} else if (info.getFileType() == 6) {
		    					// location
		    					if (info.getPositionName() != null) {
		    						params.put("positionName", info.getPositionName());
		    					}
		    					if (info.getAddress() != null) {
		    						params.put("address", info.getAddress());
		    					}
		    					params.put("latitude", info.getLatitude());
		    					params.put("longitude", info.getLongitude());
		    				} else if (info.getFileType() == 7) {
		    					// link
		    					if (info.getUrlLink() != null) {
		    						params.put("urlLink", info.getUrlLink());
		    					}
		    					if (info.getUrlTitle() != null) {
		    						params.put("urlTitle", info.getUrlTitle());
		    					}
		    					if (info.getUrlDesc() != null) {
		    						params.put("urlDesc", info.getUrlDesc());
		    					}
		    					if (info.getUrlIcon() != null) {
		    						params.put("urlIcon", info.getUrlIcon());
		    					}
		    				}
				    	}
				    	if (fileInfoList.size() > 0) {
				    		// The list is sent as one JSON string. Example: an emoticon and two
				    		// type-1 files give an emoticon key plus a postFileInfo array of two
				    		// maps.
				    		params.put("postFileInfo", postCache.gson.toJson(fileInfoList));
				    	}
				    }
					
				    // Example: moimIdx 42 gives "/moims/42/posts/".
				    String url = "/moims/" + moimIdx + "/posts/";
					// PostTypeToken supplies the generic MoimAPIResponse<MoimAPIResponseData> type
					// that the handler decodes into.
					com.google.gson.reflect.TypeToken typeToken = new PostTypeToken(postCache);
					ApiClient.getInstance().postRetrying(context,
							1,
							url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), 
							params, new PostUploadResponseHandler(postCache, postCache.gson, typeToken.getType(), callback, context));
					
				}
			} else {
				// Non-upload modes skip the request built above and let PostCache send the post
				// with a PostRetryCallback.
				PostManagerHolder.postCache.uploadPost(context, pendingPost, new PostRetryCallback(this));
			}
			return;
		}
		case UploadState.POSTED:
			// reset clears failedPost as well as pendingPost.
			this.reset();
			return;
		case UploadState.FAILED:
			// State stays FAILED. The pending post moves to failedPost, where getFailedPost and
			// isFailedPostInMoim find it.
			cancelTasks();
			this.fileInfos = null;
			if (this.pendingPost != null) {
				failedPost = this.pendingPost;
			}
			this.pendingPost = null;
			return;
		}
	}
	
	public final void startUpload() {
		if (pendingPost == null) {
			// no pending post
			state = UploadState.FAILED;
			if (listener != null) listener.onStateChanged(state, 10005, 0, 0, 0);
			processState();
			return;
		}
		
		// While fileInfos is rebuilt the state is IDLE, so a processState call in between does
		// nothing.
		state = UploadState.IDLE;
		
		fileInfos = new ArrayList<PostFileInfo>();
		// Example: a post with one type-2 file, an emoticon and a location yields a fileInfos of
		// size 1.
		if (pendingPost.getPostFileInfo() != null) {
			// only files to be uploaded
			for (PostFileInfo info : pendingPost.getPostFileInfo()) {
				if (
		    		info.getFileType() == 1 ||
		    		info.getFileType() == 2 ||
		    		info.getFileType() == 3 ||
		    		info.getFileType() == 4) {
					fileInfos.add(info);
				}
			}
		}

		// Any task left from an earlier run is cancelled before ATTACHING starts a new one.
		cancelTasks();
		state = UploadState.ATTACHING;
		// The listener gets progress 0 of 1, with the number of files to upload as total.
		if (listener != null) listener.onStateChanged(state, 10000, 0, 1, fileInfos.size());
		processState();
	}
	
	/**
	 * Cancels both tasks with interruption and drops the references. A null task is skipped.
	 */
	private void cancelTasks() {
		if(attachTask != null) {
			attachTask.cancel(true);
			attachTask = null;
		}
		if(uploadTask != null) {
			uploadTask.cancel(true);
			uploadTask = null;
		}
	}
	
	public final void reset() {
		// Returns to the initial state and drops both posts. Mode, context and listener are kept.
		cancelTasks();
		
		state = UploadState.IDLE;
		pendingPost = null;
		failedPost = null;
		fileInfos = null;
	}
}
