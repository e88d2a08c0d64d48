/*
 * Keeps an in-memory cache of group posts and sends the post, notice, emotion, comment, report and
 * location-search requests to the group API through ApiClient.postRetrying. Posts live in one map
 * keyed by post index, and a second map lists each group's post indexes, newest insertions first;
 * getPostsByMoim joins the two and sorts the result. cachePost is the only path that adds to both
 * maps, and it merges into an existing Post so that references already handed out see the new
 * fields. The static prepare methods copy a picked image or video into chat file storage and fill
 * a PostFileInfo with attach keys and local paths before it is uploaded. Every network method
 * builds a path and parameter map, rejects bad input by calling the listener at once, and passes a
 * Gson type token and a response handler that receive this cache.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.melrevik.api.ApiClient;
import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.chatmanage.ChatRoomActivity;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;
import com.melrevik.wibeetalk.imagecache.AnimatedImageChecker;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoSelectFragment;
import com.melrevik.wibeetalk.tools.ChatFileTask;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.ImageUtils;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared through getInstance; its maps are plain HashMaps with no locking, so callers must not
 * touch them from several threads at once.
 */
public final class PostCache {

	/**
	 * Post index to cached Post; entries are the instances created or merged by cachePost, not the
	 * objects callers passed in.
	 */
	private HashMap<Long, Post> posts = new HashMap<Long, Post>();
	/**
	 * Group index to post indexes; cachePost adds new indexes at the front, and removePostFromMoim
	 * removes them without touching posts.
	 */
	HashMap<Long, ArrayList<Long>> postIdsByMoim = new HashMap<Long, ArrayList<Long>>();
	/**
	 * Keyed by group index, as getNoticePost and removeNoticePost show, so each group holds at
	 * most one notice here.
	 */
	private HashMap<Long, Post> noticePosts = new HashMap<Long, Post>();
	private HashMap<Long, Post> pendingPosts = new HashMap<Long, Post>();
	public final int cacheLimit = 60;

	Gson gson = new Gson();

	/**
	 * Empties every map at once, so a Post fetched earlier stays valid for its holder but is no
	 * longer shared with later cachePost calls.
	 */
	public void clearCache() {
		posts.clear();
		postIdsByMoim.clear();
		noticePosts.clear();
		pendingPosts.clear();
	}

	public static PostCache getInstance() {
		return PostManagerHolder.postCache;
	}

	/**
	 * Returns null for an index that was never cached; a post taken off its group list by
	 * removePostFromMoim is still returned.
	 */
	public Post getPost(long postIdx) {
		if (posts.containsKey(postIdx)) {
			return posts.get(postIdx);
		}
		return null;
	}

	/**
	 * Never returns null: an unknown group, or ids whose posts are missing or null, give an empty
	 * or shorter list.
	 */
	public ArrayList<Post> getPostsByMoim(long moimIdx) {
		ArrayList<Post> postsByMoim = new ArrayList<Post>();
		ArrayList<Long> postIds = null;
		if (postIdsByMoim.containsKey(moimIdx)) {
			postIds = postIdsByMoim.get(moimIdx);
		}

		if (postIds != null) {
			for (Long postIdx : postIds) {
				if (posts.containsKey(postIdx)) {
					Post post = posts.get(postIdx);
					if (post != null) {
						postsByMoim.add(post);
					}
				}
			}
		}

		// The order comes from PostDateComparator, not from the insertion order of the index list.
		if (!postsByMoim.isEmpty()) {
			Collections.sort(postsByMoim, new PostDateComparator(this));
		}

		return postsByMoim;
	}

	/**
	 * Returns null only for null input; otherwise the result is the shared cached instance for
	 * that post index.
	 */
	public Post cachePost(Post postInfo) {
		if (postInfo == null) {
			return null;
		}

		Post post = null;
		// Merging with putAll keeps the existing object, so screens holding it see updated fields
		// without fetching it again.
		if (posts.containsKey(postInfo.getPostIdx())) {
			post = posts.get(postInfo.getPostIdx());
			post.putAll(postInfo);
		} else {
			// A new Post is filled from postInfo instead of storing postInfo itself, so later
			// changes to the caller's object do not reach the cache.
			post = new Post();
			post.putAll(postInfo);
		}
		posts.put(post.getPostIdx(), post);

		// A group index of -1 caches the post without listing it under any group.
		if (post.getMoimIdx() != -1) {
			ArrayList<Long> postIds = null;
			if (postIdsByMoim.containsKey(post.getMoimIdx())) {
				postIds = postIdsByMoim.get(post.getMoimIdx());
			} else {
				postIds = new ArrayList<Long>();
			}

			// Duplicates are skipped, so re-caching keeps the old position: with list [5, 3],
			// caching post 7 gives [7, 5, 3], and caching 5 again leaves it unchanged.
			if (!postIds.contains(post.getPostIdx())) {
				postIds.add(0, post.getPostIdx());

				postIdsByMoim.put(post.getMoimIdx(), postIds);
			}
		}

		return post;
	}

	/**
	 * Removes the index only from its group list; the Post itself stays in posts, so getPost still
	 * finds it while getPostsByMoim no longer shows it.
	 */
	public void removePostFromMoim(long postIdx) {
		if (posts == null)
			return;

		if (posts.containsKey(postIdx)) {
			Post post = posts.get(postIdx);

			ArrayList<Long> postIds = null;
			if (postIdsByMoim != null && postIdsByMoim.containsKey(post.getMoimIdx())) {
				postIds = postIdsByMoim.get(post.getMoimIdx());
				// The cast to Long selects remove(Object); with a long argument Java would choose
				// remove(int index) and drop by position.
				postIds.remove((Long) postIdx);

				postIdsByMoim.put(post.getMoimIdx(), postIds);
			}
		}
	}

	/**
	 * An empty input gives null rather than an empty list; the result keeps input order and holds
	 * the cached instances.
	 */
	public ArrayList<Post> cachePosts(ArrayList<Post> postsInfo) {
		if (postsInfo.isEmpty())
			return null;

		ArrayList<Post> posts = new ArrayList<Post>();
		for (Post postInfo : postsInfo) {
			Post post = cachePost(postInfo);
			posts.add(post);
		}

		return posts;
	}

	public Post getNoticePost(long moimIdx) {
		if (noticePosts.containsKey(moimIdx)) {
			return noticePosts.get(moimIdx);
		}
		return null;
	}

	public void removeNoticePost(long moimIdx) {
		if (noticePosts.containsKey(moimIdx)) {
			noticePosts.remove(moimIdx);
		}
	}

	/**
	 * Turns a name in chat file storage into a file URI; the name is the attach key and doubles as
	 * the local file name.
	 */
	private static Uri getFileUri(Context context, String deviceKeyName) {
		Uri fileUri = Uri.fromFile(ChatFileTask.getChatFile(context, deviceKeyName));
		return fileUri;
	}

	/**
	 * Returns null only when a non-GIF picture cannot be decoded; otherwise postFileInfo itself is
	 * updated and returned, with its local path pointing at the copy.
	 */
	public static PostFileInfo prepareImageFile(Context context, PostFileInfo postFileInfo) {
		Uri imageUri = null;
		Uri tImageUri = null;
		Bitmap photoBitmap = null;
		String attachFileName;
		String attachThumbFileName;
		final int imageQualityLow = 960;
		final int imageQualityHigh = 1920;

		String imagePath = postFileInfo.getLocalPath();
		// GIFs are copied byte for byte so their frames survive, while other images are decoded,
		// rotated, downscaled and saved again.
		if (imagePath != null && AnimatedImageChecker.isGif(context, Uri.parse(imagePath))) {
			String deviceKeyName = GeneralUtils.makeDeviceKeyName(context, null);
			String tempAttachFileName = "mp_i_o_" + deviceKeyName;
			attachThumbFileName = "mp_i_t_" + deviceKeyName;
			// Only the full-size GIF key gets the .gif suffix; the thumbnail key keeps the bare
			// name.
			attachFileName = tempAttachFileName + ".gif";

			imageUri = getFileUri(context, attachFileName);
			tImageUri = getFileUri(context, attachThumbFileName);

			ChatRoomActivity.copyImageToChatFile(context, imagePath, attachFileName, attachThumbFileName);
			// This decode reads the copied GIF only to learn width and height; if it returns null,
			// the size fields keep their earlier values.
			photoBitmap = MultiPhotoSelectFragment.decodeSampledBitmap(ChatRoomManager.getFileUri(context, attachFileName).getPath(), 2048, 2048);
		} else {
			String deviceKeyName = GeneralUtils.makeDeviceKeyName(context, null);
			attachFileName = "mp_i_o_" + deviceKeyName;
			attachThumbFileName = "mp_i_t_" + deviceKeyName;

			imageUri = getFileUri(context, attachFileName);
			tImageUri = getFileUri(context, attachThumbFileName);

			photoBitmap = MultiPhotoSelectFragment.decodeSampledBitmap(imagePath, imageQualityHigh, imageQualityHigh);
			if (photoBitmap != null) {
				// Rotation is read from the source file's EXIF data and applied about the bitmap
				// centre, so a 90-degree rotation turns a 1920x1440 bitmap into 1440x1920.
				int rotation = ImageUtils.getExifRotation(imagePath);
				Matrix mat = new Matrix();
				mat.setRotate(rotation, photoBitmap.getWidth() / 2.0f, photoBitmap.getHeight() / 2.0f);
				photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), mat, true);

				// Either side above 960 triggers scaleAndCrop with a 960x960 bound; in the example
				// above, 1440x1920 is passed on to it.
				if (photoBitmap != null && (photoBitmap.getWidth() > imageQualityLow || photoBitmap.getHeight() > imageQualityLow)) {
					photoBitmap = ImageUtils.scaleAndCrop(photoBitmap, imageQualityLow, imageQualityLow, null);
				}

				// Writes both the full image and its thumbnail under the two keys built above, so
				// the paths set below point at those files.
				ChatRoomActivity.saveBitmapToChatFile(context, photoBitmap, attachFileName, attachThumbFileName);
			} else {
				return null;
			}
		}
		postFileInfo.setAttachKey(attachFileName);
		postFileInfo.setLocalPath(imageUri.getPath());
		postFileInfo.setAttachKeyThumb(attachThumbFileName);
		postFileInfo.setThumbLocalPath(tImageUri.getPath());
		// Width and height describe the bitmap as saved, after rotation and scaling, not the
		// original file.
		if (photoBitmap != null) {
			postFileInfo.setWidth(photoBitmap.getWidth());
			postFileInfo.setHeight(photoBitmap.getHeight());
		}

		return postFileInfo;
	}

	/**
	 * Returns null on a null argument, a missing or unreadable file, a failed copy or a thumbnail
	 * that cannot be made; on success the same postFileInfo is updated and returned.
	 */
	public static PostFileInfo prepareVideoFile(Context context, PostFileInfo postFileInfo) {
		if (context == null || postFileInfo == null)
			return null;

		String videoPath = postFileInfo.getLocalPath();
		if (videoPath == null)
			return null;

		File videoFile = new File(videoPath);
		if (!videoFile.exists()) {
			return null;
		}

		FileInputStream videoStream = null;
		FileOutputStream videoOutputStream = null;
		try {
			videoStream = new FileInputStream(videoPath);

			// The current-time prefix goes into the device key name, so the attach keys for the
			// video and its thumbnail change on each call.
			String prefix = ChatRoomManager.getCurrentTimeString();
			String fileName = videoFile.getName();
			// The local copy is named after the source file with spaces removed, while the attach
			// key sent to the server is the generated mp_v_o_ name.
			fileName = fileName.replace(" ", "");
			String deviceKeyName = GeneralUtils.makeDeviceKeyName(context, prefix);

			String attachFileName = null;
			String attachFileNameRealName = null;
			Uri videoUri = null;
			Uri tvideoUri = null;
			String videoThumbFileName = "mp_v_t_" + deviceKeyName;

			// Any path with ".3gp" after its first character gets a .3gp key; all others get .mp4.
			// For "/sdcard/a b.3gp" the copy is "ab.3gp" and the key ends in ".3gp".
			if (videoPath.indexOf(".3gp") > 0) {
				attachFileNameRealName = "mp_v_o_" + deviceKeyName + ".3gp";
				videoUri = Uri.fromFile(ChatFileTask.getChatFile(context, fileName));
				tvideoUri = Uri.fromFile(ChatFileTask.getChatFile(context, videoThumbFileName));
				attachFileName = attachFileNameRealName;
			}

			if (videoUri == null) {
				attachFileNameRealName = "mp_v_o_" + deviceKeyName + ".mp4";
				videoUri = Uri.fromFile(ChatFileTask.getChatFile(context, fileName));
				attachFileName = attachFileNameRealName;
			}

			// On the .mp4 path the thumbnail URI has not been built yet, so it is made here from
			// the same thumbnail name.
			if (tvideoUri == null) {
				if (attachFileName != null && videoThumbFileName != null) {
					tvideoUri = Uri.fromFile(ChatFileTask.getChatFile(context, videoThumbFileName));
				} else {
					videoStream.close();
					return null;
				}
			}

			videoOutputStream = new FileOutputStream(videoUri.getPath());

			String thumbPath = null;
			// thumbPath holds the copied video's path, which is both the frame source and the
			// local path stored below.
			thumbPath = videoUri.getPath();
			String thumbFinalPath = tvideoUri.getPath();

			// copy file.
			byte[] buffer = new byte[8192];
			int count = 0;

			// Copies in 8192-byte chunks until read returns -1, writing only the count actually
			// read.
			while ((count = videoStream.read(buffer, 0, buffer.length)) != -1) {
				videoOutputStream.write(buffer, 0, count);
			}

			// Forces the copied bytes to storage before the streams close and the thumbnail is
			// taken from the copy.
			videoOutputStream.getFD().sync();

			videoOutputStream.close();
			videoStream.close();

			// make Thumbnail
			try {
				Bitmap tempBitmap = null;
				// A null frame makes the method return null even though the video copy already
				// exists.
				if ((tempBitmap = ThumbnailUtils.createVideoThumbnail(thumbPath, MediaStore.Video.Thumbnails.MINI_KIND)) != null) {
					// The frame is fitted within 300 by 500 before compressing it into the
					// thumbnail file; width and height are not set for videos.
					tempBitmap = ImageUtils.scaleToFit(tempBitmap, 300, 500);
					ImageUtils.compressBitmapToFile(tempBitmap, thumbFinalPath, true, false);

					System.gc();

					postFileInfo.setLocalPath(thumbPath);
					postFileInfo.setThumbLocalPath(thumbFinalPath);
					postFileInfo.setAttachKey(attachFileName);
					postFileInfo.setAttachKeyThumb(videoThumbFileName);
					return postFileInfo;
				}
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			// Both streams may be open when the copy fails, so each is closed on its own and close
			// errors are ignored.
			e.printStackTrace();
			try {
				if (videoOutputStream != null) {
					videoOutputStream.close();
				}
			} catch (Exception ignored) {
			}
			try {
				if (videoStream != null) {
					videoStream.close();
				}
			} catch (Exception ignored) {
			}
			return null;
		}
	}

	public void loadPosts(Context appContext, final long moimIdx,
			final long cursor, final boolean isForChatRoom, final PagedPostListCallback listener) {
		// Fails at once with a null context or group index -1.
		if (appContext == null || moimIdx == -1) {
			listener.onResult(false, null, null, 0);
			return;
		}

		String path = "/moims/" + moimIdx + "/posts/";
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(Global.getSystemInfo(appContext));
		params.put("locale", appContext.getResources().getConfiguration().locale.getCountry());
		// -1 means no cursor and asks for the first page; each page asks for 25 posts.
		if (cursor != -1) {
			params.put("cursor", cursor);
		}
		params.put("count", 25);

		// The token gives Gson the generic response type, which the handler uses to parse the
		// page.
		Type type = new PostListTypeToken(this).getType();
		ApiClient.getInstance().postRetrying(appContext,
				0,
				path,
				CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
				params,
				new PostPageResponseHandler(this, gson, type, listener, isForChatRoom, moimIdx,
						appContext));
	}

	/**
	 * Fails at once with a null context or post; otherwise the post's own index builds the path.
	 */
	public void uploadPost(Context appContext, Post post, final PostCallback listener) {
		if (appContext == null || post == null) {
			listener.onResult(false, null, 0);
			return;
		}

		String path = "/posts/" + post.getPostIdx() + "/";
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(Global.getSystemInfo(appContext));
		params.put("locale", appContext.getResources().getConfiguration().locale.getCountry());
		// The user index comes from the currently signed-in user, not from the post.
		params.put("useridx", UserManager.getInstance().getCurrentUser().useridx());
		if (post.getDescription() != null) {
			params.put("description", post.getDescription());
		}

		if (post.getPostFileInfo() != null) {
			PostFileInfo postFileInfo = null;
			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

			for (int i = 0; i < post.getPostFileInfo().size(); ++i) {
				postFileInfo = post.getPostFileInfo().get(i);

				// File type 0 sends its emoticon as a top-level field; types 1 to 4 go into the
				// attachment list; 6 and 7 send location and link fields; any other type is
				// skipped.
				if (postFileInfo.getFileType() == 0) {
					if (postFileInfo.getEmoticon() != null) {
						params.put("emoticon", postFileInfo.getEmoticon());
					}
				} else if (postFileInfo.getFileType() == 1
						|| postFileInfo.getFileType() == 2
						|| postFileInfo.getFileType() == 3
						|| postFileInfo.getFileType() == 4) {
					HashMap<String, Object> postFileInfoParams = new HashMap<String, Object>();
					postFileInfoParams.put("attachKey", postFileInfo.getAttachKey());
					if (postFileInfo.getAttachKeyThumb() != null) {
						postFileInfoParams.put("attachKeyThumb", postFileInfo.getAttachKeyThumb());
					}
					postFileInfoParams.put("fileType", postFileInfo.getFileType());
					postFileInfoParams.put("width", postFileInfo.getWidth());
					postFileInfoParams.put("height", postFileInfo.getHeight());

					list.add(postFileInfoParams);
				} else if (postFileInfo.getFileType() == 6) {
					if (postFileInfo.getPositionName() != null) {
						params.put("positionName", postFileInfo.getPositionName());
					}
					if (postFileInfo.getAddress() != null) {
						params.put("address", postFileInfo.getAddress());
					}
					params.put("latitude", postFileInfo.getLatitude());
					params.put("longitude", postFileInfo.getLongitude());
				} else if (postFileInfo.getFileType() == 7) {
					if (postFileInfo.getUrlLink() != null) {
						params.put("urlLink", postFileInfo.getUrlLink());
					}
					if (postFileInfo.getUrlTitle() != null) {
						params.put("urlTitle", postFileInfo.getUrlTitle());
					}
					if (postFileInfo.getUrlDesc() != null) {
						params.put("urlDesc", postFileInfo.getUrlDesc());
					}
					if (postFileInfo.getUrlIcon() != null) {
						params.put("urlIcon", postFileInfo.getUrlIcon());
					}
				}
			}

			// The attachment list travels as one JSON string, and the key is left out when no
			// entry had type 1 to 4.
			if (list.size() > 0) {
				params.put("postFileInfo", gson.toJson(list));
			}
		}

		Type type = new PostUploadTypeToken(this).getType();
		ApiClient.getInstance().postRetrying(appContext,
				2,
				path,
				CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
				params,
				new PostResponseHandler(this, gson, type, listener, appContext));
	}

	/**
	 * Deletes a post as the given user (mode 3 sends a DELETE). A negative postIdx or a null
	 * useridx fails at once through the listener.
	 */
	public void hidePostForUser(final Context context, long postIdx, String useridx,
			final IntCallback listener) {
		if (context == null || postIdx < 0 || useridx == null) {
			listener.onResult(false, 0);
			return;
		}

		String path = "/posts/" + postIdx + "/";
		Map<String, Object> params = new HashMap<String, Object>();
		// Unlike the other requests here, no system info is merged in; only the user index is
		// sent.
		params.put("useridx", useridx);

		Type type = new PostHideTypeToken(this).getType();
		ApiClient.getInstance().postRetrying(context,
				3,
				path,
				CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
				params,
				new PostDeleteResponseHandler(this, gson, type, listener, postIdx, context));
	}

	/**
	 * Unlike most methods, this does not check context; moimIdx is not sent and only goes to the
	 * response handler.
	 */
	public void getPostForUser(final Context context, long postIdx, final long moimIdx,
			String userIdx, final PostCallback listener) {
		if (postIdx < 0 || userIdx == null) {
			listener.onResult(false, null, -1);
			return;
		}

		String path = "/posts/" + postIdx + "/";
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(Global.getSystemInfo(context));
		params.put("useridx", userIdx);

		Type type = new PostInfoTypeToken(this).getType();
		ApiClient.getInstance().postRetrying(context,
				0,
				path,
				CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
				params,
				new PostInfoCallback(this, gson, type, listener, context, moimIdx, postIdx));
	}

	/**
	 * Marks the post as its group's notice; moimIdx is passed only to the handler, which receives
	 * this cache.
	 */
	public void registerNotice(final Context context, final long postIdx, final long moimIdx,
			String userIdx, final PostCallback listener) {
		if (context == null || postIdx < 0 || userIdx == null) {
			listener.onResult(false, null, -1);
			return;
		}

		String path = "/posts/" + postIdx + "/notice/";
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(Global.getSystemInfo(context));
		params.put("useridx", userIdx);

		Type type = new NoticeRegisterTypeToken(this).getType();
		ApiClient.getInstance().postRetrying(context,
				1,
				path,
				CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
				params,
				new NoticeRegisterHandler(this, gson, type, listener, context, moimIdx, postIdx));
	}

	/**
	 * The path is built from moimIdx in the posts segment, as no post index is taken here.
	 */
	public void deleteNotice(Context context, final long moimIdx, String userIdx, final PostCallback listener) {
		if (context == null || moimIdx < 0 || userIdx == null) {
			listener.onResult(false, null, -1);
			return;
		}

		String path = "/posts/" + moimIdx + "/notice/";
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(Global.getSystemInfo(context));
		params.put("useridx", userIdx);

		Type type = new NoticeDeleteTypeToken(this).getType();
		ApiClient.getInstance().postRetrying(context,
				3,
				path,
				CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
				params,
				new NoticeDeleteHandler(this, gson, type, listener, context, moimIdx));
	}

	/**
	 * Only the group index is checked, so a null context still reaches Global.getSystemInfo.
	 */
	public void loadNotices(final Context context, final long moimIdx, final PostListResultCallback listener) {
		if (moimIdx < 0) {
			listener.onResult(false, null, -1);
			return;
		}

		String path = "/moims/" + moimIdx + "/notice/";
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(Global.getSystemInfo(context));

		Type type = new NoticeListTypeToken(this).getType();
		ApiClient.getInstance().postRetrying(context,
				0,
				path,
				CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
				params,
				new PostListCallback(this, gson, type, listener, context, moimIdx));
	}

	public void loadEmotions(final Context context, final long postIdx, final long moimIdx,
			long cursor, final EmotionListResultCallback listener) {
		if (context == null || postIdx < 0) {
			listener.onResult(false, null, null);
			return;
		}

		String path = "/posts/" + postIdx + "/emotions/";
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(Global.getSystemInfo(context));
		// Here the first page is asked for by any cursor of 0 or below, unlike loadPosts, which
		// uses -1; a cursor of 0 sends no cursor key.
		if (cursor > 0) {
			params.put("cursor", cursor);
		}
		params.put("count", 25);

		Type type = new EmotionListTypeToken(this).getType();
		ApiClient.getInstance().postRetrying(context,
				0,
				path,
				CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
				params,
				new EmotionListCallback(this, gson, type, listener, context, moimIdx, postIdx));
	}

	/**
	 * Only the post index is checked; a null userIdx is still put in the map, since HashMap
	 * accepts null values.
	 */
	public void addEmotion(Context context, final long postIdx, String userIdx, int emotion,
			final EmotionCallback listener) {
		if (postIdx < 0) {
			listener.onResult(false, null, -1);
			return;
		}

		String path = "/posts/" + postIdx + "/emotions/";
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(Global.getSystemInfo(context));
		params.put("useridx", userIdx);
		params.put("emotionType", emotion);

		Type type = new EmotionAddTypeToken(this).getType();
		ApiClient.getInstance().postRetrying(context,
				1,
				path,
				CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
				params,
				new EmotionAddHandler(this, gson, type, listener, postIdx, context));
	}

	public void updateEmotion(final Context context, final long postIdx, String emotionIdx,
			String userIdx, int emotion, final EmotionCallback listener) {
		if (postIdx < 0 || userIdx == null) {
			listener.onResult(false, null, -1);
			return;
		}

		// emotionIdx goes into the path as given, naming the emotion entry to change.
		String path = "/posts/" + postIdx + "/emotions/" + emotionIdx + "/";
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(Global.getSystemInfo(context));
		params.put("useridx", userIdx);
		params.put("emotionType", emotion);

		Type type = new EmotionUpdateTypeToken(this).getType();
		ApiClient.getInstance().postRetrying(context,
				2,
				path,
				CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
				params,
				new EmotionUpdateHandler(this, gson, type, listener, postIdx, context));
	}

	public void removeEmotion(final Context context, final long postIdx, String emotionIdx,
			String userIdx, final StringCallback listener) {
		if (postIdx < 0 || userIdx == null) {
			listener.onResult(false, null, -1);
			return;
		}

		// Same path form as updateEmotion, and only useridx is added to the system info.
		String path = "/posts/" + postIdx + "/emotions/" + emotionIdx + "/";
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(Global.getSystemInfo(context));
		params.put("useridx", userIdx);

		Type type = new EmotionRemoveTypeToken(this).getType();
		ApiClient.getInstance().postRetrying(context,
				3,
				path,
				CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
				params,
				new EmotionRemoveHandler(this, gson, type, listener, postIdx, context));
	}

	public void loadComments(Context context, final long postIdx, final long moimIdx, long cursor,
			final CommentListCallback listener) {
		if (context == null || postIdx < 0) {
			listener.onResult(false, null, null, -1);
			return;
		}

		String path = "/posts/" + postIdx + "/comments/";
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(Global.getSystemInfo(context));
		// As with emotions, only a positive cursor is sent; pages hold 20 comments instead of 25.
		if (cursor > 0) {
			params.put("cursor", cursor);
		}
		params.put("count", 20);

		Type type = new CommentListTypeToken(this).getType();
		ApiClient.getInstance().postRetrying(context,
				0,
				path,
				CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
				params,
				new CommentListResponseHandler(this, gson, type, listener, context, moimIdx,
						postIdx));
	}

	public void addComment(Context context, final long postIdx, String userIdx, String comment,
			String emoticon, PostFileInfo postFileInfo, final CommentCallback listener) {
		if (postIdx < 0 || userIdx == null) {
			listener.onResult(false, null, -1);
			return;
		}

		String path = "/posts/" + postIdx + "/comments/";
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(Global.getSystemInfo(context));
		params.put("useridx", userIdx);
		if (comment != null) {
			params.put("description", comment);
		}
		if (emoticon != null) {
			params.put("emoticon", emoticon);
		}
		// A single attachment is sent as a one-element JSON list under attachFile, with the same
		// keys uploadPost uses.
		if (postFileInfo != null) {
			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> postFileInfoParams = new HashMap<String, Object>();
			postFileInfoParams.put("attachKey", postFileInfo.getAttachKey());
			if (postFileInfo.getAttachKeyThumb() != null) {
				postFileInfoParams.put("attachKeyThumb", postFileInfo.getAttachKeyThumb());
			}
			postFileInfoParams.put("fileType", postFileInfo.getFileType());
			postFileInfoParams.put("width", postFileInfo.getWidth());
			postFileInfoParams.put("height", postFileInfo.getHeight());

			list.add(postFileInfoParams);

			params.put("attachFile", gson.toJson(list));
		}

		Type type = new CommentAddTypeToken(this).getType();
		ApiClient.getInstance().postRetrying(context,
				1,
				path,
				CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
				params,
				new CommentResponseHandler(this, gson, type, listener, postIdx, context));
	}

	public void updateComment(Context context, final long postIdx, final long moimIdx,
			String userIdx, long cidx, String comment, String emoticon,
			PostFileInfo postFileInfo, List<String> userTags, final CommentCallback listener) {
		// A negative comment index fails at once along with a negative post index or a null user.
		if (postIdx < 0 || userIdx == null || cidx < 0) {
			listener.onResult(false, null, -1);
			return;
		}

		String path = "/posts/" + postIdx + "/comments/" + cidx + "/";
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(Global.getSystemInfo(context));
		params.put("useridx", userIdx);
		if (comment != null) {
			params.put("description", comment);
		}
		if (emoticon != null) {
			params.put("emoticon", emoticon);
		}
		if (postFileInfo != null) {
			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> postFileInfoParams = new HashMap<String, Object>();
			postFileInfoParams.put("attachKey", postFileInfo.getAttachKey());
			if (postFileInfo.getAttachKeyThumb() != null) {
				postFileInfoParams.put("attachKeyThumb", postFileInfo.getAttachKeyThumb());
			}
			postFileInfoParams.put("fileType", postFileInfo.getFileType());
			postFileInfoParams.put("width", postFileInfo.getWidth());
			postFileInfoParams.put("height", postFileInfo.getHeight());

			list.add(postFileInfoParams);

			params.put("attachFile", gson.toJson(list));
		}
		// Tagged users are sent as a JSON array string; a null list leaves the key out, while an
		// empty list sends "[]".
		if (userTags != null) {
			params.put("commentUserTag", gson.toJson(userTags));
		}

		Type type = new CommentUpdateTypeToken(this).getType();
		ApiClient.getInstance().postRetrying(context,
				2,
				path,
				CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
				params,
				new CommentWithUsersResponseHandler(this, gson, type, listener, context, moimIdx,
						postIdx));
	}

	/**
	 * Bad input is reported with -1 for both number values of the LongCallback.
	 */
	public void deleteComment(Context context, final long postIdx, String userIdx, long cidx,
			final LongCallback listener) {
		if (postIdx < 0 || userIdx == null || cidx < 0) {
			listener.onResult(false, -1, -1);
			return;
		}

		String path = "/posts/" + postIdx + "/comments/" + cidx + "/";
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(Global.getSystemInfo(context));
		params.put("useridx", userIdx);

		Type type = new CommentDeleteTypeToken(this).getType();
		ApiClient.getInstance().postRetrying(context,
				3,
				path,
				CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
				params,
				new CommentDeleteHandler(this, gson, type, listener, postIdx, context));
	}

	public void reportComment(Context context, final long postIdx, String userIdx, long commentIdx,
			String reason, final IntCallback listener) {
		if (postIdx < 0 || userIdx == null || commentIdx < 0) {
			listener.onResult(false, -1);
			return;
		}

		// Reports send the user under reporterUserIdx instead of useridx, and the reason is
		// optional.
		String path = "/posts/" + postIdx + "/redbell/comments/" + commentIdx + "/";
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(Global.getSystemInfo(context));
		params.put("reporterUserIdx", userIdx);
		if (reason != null) {
			params.put("description", reason);
		}

		Type type = new CommentReportTypeToken(this).getType();
		ApiClient.getInstance().postRetrying(context,
				1,
				path,
				CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
				params,
				new CommentReportHandler(this, gson, type, listener, postIdx, context));
	}

	/**
	 * Same form as reportComment but aimed at the post itself, through the redbell path.
	 */
	public void reportPost(Context context, final long postIdx, String userIdx, String reason,
			final IntCallback listener) {
		if (postIdx < 0 || userIdx == null) {
			listener.onResult(false, -1);
			return;
		}

		String path = "/posts/" + postIdx + "/redbell/";
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(Global.getSystemInfo(context));
		params.put("reporterUserIdx", userIdx);
		if (reason != null) {
			params.put("description", reason);
		}

		Type type = new PostReportTypeToken(this).getType();
		ApiClient.getInstance().postRetrying(context,
				1,
				path,
				CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
				params,
				new RedbellResponseHandler(this, gson, type, listener, postIdx, context));
	}

	/**
	 * The keyword is sent as given, even when null; as with other list calls, only a positive
	 * cursor is sent, and pages hold 25.
	 */
	public void searchPosts(Context context, long moimIdx, String query, long cursor,
			final PagedPostListCallback listener) {
		if (moimIdx < 0) {
			listener.onResult(false, null, null, -1);
			return;
		}

		String path = "/moims/" + moimIdx + "/search/";
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(Global.getSystemInfo(context));
		params.put("keyword", query);
		if (cursor > 0) {
			params.put("cursor", cursor);
		}
		params.put("count", 25);

		Type type = new PostSearchTypeToken(this).getType();
		ApiClient.getInstance().postRetrying(context,
				0,
				path,
				CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
				params,
				new PostListResponseHandler(this, gson, type, listener, context));
	}

	/**
	 * The attach key forms part of the path, which is why a null key fails at once.
	 */
	public void deleteAttachFile(Context context, final long postIdx, String attachKey,
			final SimpleStringCallback listener) {
		if (postIdx < 0 || attachKey == null) {
			listener.onResult(false, null);
			return;
		}

		String path = "/posts/" + postIdx + "/attachFile/" + attachKey + "/";
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(Global.getSystemInfo(context));

		Type type = new AttachFileDeleteTypeToken(this).getType();
		ApiClient.getInstance().postRetrying(context,
				3,
				path,
				CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
				params,
				new AttachKeyResponseHandler(this, gson, type, listener, postIdx, context));
	}

	/**
	 * No input is checked; -1 for either coordinate leaves it out, so x = 37.5 with y = -1 sends
	 * only lat.
	 */
	public void searchPositions(Context context, String query, double x, double y,
			final LocationListCallback listener) {
		String path = "/search/position/";
		Map<String, Object> params = new HashMap<String, Object>();
		params.putAll(Global.getSystemInfo(context));
		params.put("name", query);
		// x is sent as lat and y as lng, so callers must pass latitude first.
		if (x != -1) {
			params.put("lat", x);
		}
		if (y != -1) {
			params.put("lng", y);
		}

		Type type = new PositionListTypeToken(this).getType();
		ApiClient.getInstance().postRetrying(context,
				0,
				path,
				CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
				params,
				new PositionListResponseHandler(this, gson, type, listener));
	}
}
