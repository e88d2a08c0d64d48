/*
 * Uploads a list of post attachments on an AsyncTask background thread and reports progress and
 * results to a FileUploadTaskListener on the main thread. doInBackground walks the list and calls
 * uploadFile for each entry. uploadFile moves or re-encodes the local file, may build a video
 * thumbnail, then uploads synchronously through Global.uploadFileInSync. Progress arrives two
 * ways: FileTransferProgressListener calls postProgress with the progress key, while the loop
 * publishes each file's result code with the result key. Entries that fail are removed, and the
 * rest of the list goes to onComplete.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.melrevik.dontalk2.ffmpeg.TemporaryPaths;
import com.melrevik.dontalk2.ffmpeg.libffmpegJNI;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.melrevik.wibeetalk.tools.ChatFileTask;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class FileUploadTask extends AsyncTask {
	
	/**
	 * Tags carried in slot 4 of every published values array; onProgressUpdate compares against
	 * them to pick which listener method to call.
	 */
	String progressKey = "progress";
	String resultKey = "result";
	@SuppressWarnings("unused")
	String finishKey = "finish";
	
	final PostUploadManager uploader;
	
	Context context = null;
	FileUploadTaskListener callback = null;
		
	/**
	 * Shared with FileTransferProgressListener, which reads them during each upload; for 3 files
	 * completedCount reads 1, 2 and then 3.
	 */
	int completedCount = 0;
	int totalCount = 0;
	
	ArrayList<PostFileInfo> fileList = null;
	
	public FileUploadTask(PostUploadManager uploader, Context context, FileUploadTaskListener callback) {
        super();
        this.uploader = uploader;
        this.context = context;
		this.callback = callback;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		int resultCode;
		
		// params[0] must be an ArrayList of PostFileInfo, or the cast throws. The same list is
		// changed in place and returned.
		fileList = (ArrayList<PostFileInfo>) params[0];
		ArrayList<PostFileInfo> failList = null;
		
		if (context == null || fileList == null) {
			return null;
		}
		
		List<PostFileInfo> files = fileList;
		if (files == null) {
			return null;
		}
		
		failList = new ArrayList<PostFileInfo>();
		
		totalCount = files.size();
					
		for (PostFileInfo info : files) {
			// On cancel, null is returned and AsyncTask hands it to onCancelled rather than
			// onPostExecute, so onComplete is not called.
			if (this.isCancelled()) {
				return null;
			}
						
			int fileType = info.getFileType();
			
			// Incremented before the upload, so the result for the second of three files is
			// published as completed 2 of 3.
			completedCount++;
			
			if (info.getLocalPath() == null) { // nothing to upload; dropped from the result in mode 0
				
				if (uploader.mode == 0) {
					failList.add(info);
				}
				
				continue;
			}
			
			resultCode = uploadFile(info);
			
			// Slots are info, result code, completed, total and key; for example (info, 10000, 2,
			// 3, "result") becomes onProgress(10000, 2, 3) on the main thread.
			publishProgress(info, resultCode, completedCount, totalCount, resultKey);
			
			if (resultCode != 10000) { // 업로드 실패한 녀석들은 삭제.
				failList.add(info);
			}
		}
		
		// Removal waits until after the loop because removing from fileList while iterating it
		// would throw ConcurrentModificationException.
		for (PostFileInfo info : failList) {
			fileList.remove(info);
		}
		
		return fileList;
	}
	
	// lets the per-file transfer callback report progress through this task
	void postProgress(Object... values) {
		publishProgress(values);
	}
	
	// returns 10000 on success, 10003 when the local file is missing, 10010 on any other failure
	private int uploadFile(PostFileInfo info) {
		PostCache postCache = PostManagerHolder.postCache;
		
		// Default result, returned by every early break below that does not set ret itself.
		int ret = 10010;
		
		do {
			
			Context context = this.context;
			FileTransferProgressListener callback = new FileTransferProgressListener(this, info);
			
			if (context == null || info == null) {
				break;
			}
			
			int fileType = info.getFileType();
			
			String localPath = null;
			String attachKey = info.getAttachKey();
			
			localPath = info.getLocalPath();
			
			String localThumbPath = null;
			String attachKeyThumb = info.getAttachKeyThumb();
			
			localThumbPath = info.getThumbLocalPath();
			
			if (localPath == null || !new File(localPath).exists()) {
				ret = 10003;
				break;
			}
			
			// Marks the file as in progress with send time 0. Both are reset after the upload
			// call, but early breaks below leave them as set here.
			info.setSendTime(0);
			info.setUploadProgressing(true);
			
			// video encoding if needed
			boolean needsSplit = false;
			
			if (fileType == 3) {
				needsSplit = GeneralUtils.isEncodingNeeded(GeneralUtils.getVideoEncodingStatus(localPath));
			}
			
			// When encoding is needed, the file is transcoded into the temporary directory, then
			// moved into chat storage under its attach key before the upload.
			if (needsSplit) {
				
				MainThreadListenerWrapper wrapper = null;
				
				wrapper = new MainThreadListenerWrapper(postCache, callback);

				boolean encodingOK = false;
				
				do {
					if(info.getFileType() == 3 ) {
						
						String fileAttachKey = info.getAttachKey();
						String videoLocalPath = info.getLocalPath();
						
						String fileAttachKeyThumb = info.getAttachKeyThumb();
						String fileThumbLocalPath = info.getThumbLocalPath();
						
						String encodeStatus = GeneralUtils.getVideoEncodingStatus(videoLocalPath);
						
						if(GeneralUtils.isEncodingNeeded(encodeStatus)) {// needs encoding
							
							// read the video duration
							MediaMetadataRetriever mmr = new MediaMetadataRetriever();
							mmr.setDataSource(videoLocalPath);
							// The duration is in milliseconds and stays 0 when the metadata is
							// missing; it goes to VideoEncodingProgressListener along with the
							// info and wrapper.
							String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
							int videoDuration = 0;
							
							if (duration != null) {
								videoDuration = Integer.parseInt(duration);
							}
							
							try { mmr.release(); } catch (java.io.IOException e) { }
							
							libffmpegJNI f = new libffmpegJNI();
							f.SetOnFFmpegEncodingInfo(
									new VideoEncodingProgressListener(postCache, videoDuration, info, 
											wrapper, fileAttachKey));
							
							// preparing... local path and keys
							File dirForTemp = new File(TemporaryPaths.temporaryDirectory);
							if(!dirForTemp.exists()) {
								dirForTemp.mkdirs();
							}
							
							String timeStampForInput = String.valueOf(System.currentTimeMillis());
							// Spaces in the input path are replaced by the current timestamp, and
							// the same timestamp string is passed to commandLineProcess.
							String inputString = videoLocalPath.replace(" ", timeStampForInput);
							
							String outputString = TemporaryPaths.temporaryDirectory + fileAttachKey;
							
							String command = libffmpegJNI.makeFFMpegCommand(encodeStatus, inputString, outputString);
							if(command != null) {
								f.commandLineProcess(command, timeStampForInput);
								
								// If the in-progress flag was cleared while encoding ran, the
								// output is deleted and the inner loop exits with encodingOK
								// false, so uploadFile returns 10010.
								if (! info.isUploadProgressing()) {
									File f1 = new File(outputString);
									f1.delete();
									break;
								}
								else {
									// finally chanage the name of local file that
									// has been encoded.
									File originFile = new File(videoLocalPath);
									if (originFile.exists()) {
										File tempFile = new File(videoLocalPath + ".$$$");
										originFile.renameTo(tempFile);
										originFile.delete();
									}
									
									File convertedFile = new File(outputString);
									
									if (convertedFile.exists()) {
										File dstFile = ChatFileTask.getChatFile(context, fileAttachKey);
										
										convertedFile.renameTo(dstFile);
										
										videoLocalPath = dstFile.getAbsolutePath();
										info.setLocalPath(videoLocalPath);
									}
								}
							}
							
							// Also set when makeFFMpegCommand returned null; in that case the file
							// is uploaded from its original path without encoding.
							encodingOK = true;
							
							// A thumbnail is made only when none exists yet, keyed by a
							// device-derived name. For example, a saved thumbnail 300 wide and 500
							// high gives an image rate of 500/300, about 1.67.
							if (fileAttachKeyThumb == null || fileAttachKeyThumb.equals("no_thumbnail")) {
								String deviceName = GeneralUtils.makeDeviceKeyName(context, null);
								
								String thumbKey = "i_t_" + String.valueOf(deviceName);
								
								String thumbLocalPath = ChatFileTask.getChatFile(context, thumbKey).getAbsolutePath();
								
								Bitmap thumbBitmap = ThumbnailUtils.createVideoThumbnail(videoLocalPath, MediaStore.Video.Thumbnails.MINI_KIND);
								
								if (thumbBitmap != null) {
									Bitmap scaled = ImageUtils.scaleToFit(thumbBitmap, 300, 500);
									
									ImageUtils.compressBitmapToFile(scaled, thumbLocalPath, true, true);
									
									System.gc();
									
									info.setAttachKeyThumb(thumbKey);
									info.setThumbLocalPath(thumbLocalPath);
									
									BitmapFactory.Options o = ImageUtils.readImageBounds(thumbLocalPath);
									if (o.outWidth > 0) {
										info.setImageRate((float)o.outHeight / o.outWidth);
									}
									
									Global.runOnMainThread(new ThumbnailNotifier(postCache, info));
								}
								else {
									info.setAttachKeyThumb("no_thumbnail");
								}
							}
						}
					}
				} while (false);
				
				if (!encodingOK) {
					break;
				}
			}
			else {
				// Files that are not encoded are moved into chat storage under their attach key; a
				// null destination aborts with 10010.
				File localFile = new File(localPath);
				if (localFile.exists()) {
					File dstFile = ChatFileTask.getChatFile(context, attachKey);

					if (dstFile == null) {
						break;
					}

					localFile.renameTo(dstFile);

					localPath = dstFile.getAbsolutePath();
					info.setLocalPath(localPath);
				}
			}

			localPath = info.getLocalPath();

			int startPercent = 0;
			// UploadProgressListener gets 50 as its starting value when the file went through the
			// encoding branch, and 0 otherwise.
			if (needsSplit) {
				startPercent = 50;
			}
			
            // Re-read the thumbnail key and path, since encoding may have made a new thumbnail.
            attachKeyThumb = info.getAttachKeyThumb();
            localThumbPath = info.getThumbLocalPath();
            // Blocks the background thread until the upload ends. Its return value becomes this
            // method's result, with 10000 meaning success.
            ret = Global.uploadFileInSync(context, attachKey, localPath, attachKeyThumb, localThumbPath, null, null, info,
                    new UploadProgressListener(postCache, startPercent, callback, info));
			
			info.setUploadProgressing(false);
			info.setSendTime(System.currentTimeMillis());
			
			// On success the local and thumbnail paths are cleared, so a later run skips this
			// entry as having nothing to upload.
			if (ret == 10000) {
				info.setLocalPath(null);
				info.setThumbLocalPath(null);
			}
			
		} while (false);
		
		return ret;
	}
	
	
	@Override
	protected final void onProgressUpdate(Object... values) {
		int progress = (Integer) values[1];
		int completedCount =  (Integer) values[2];
		int totalCount =  (Integer) values[3];
		
		String progressString = (String) values[4];
		
		if (progressKey.equals(progressString)) {
			if (callback != null) {
				callback.onProgressPosted(progress, completedCount, totalCount);
			}
		}
		else if (resultKey.equals(progressString)) {
			if (callback != null) {
				callback.onProgress(progress, completedCount, totalCount);
			}
		}
		
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		ArrayList<PostFileInfo> files = (ArrayList<PostFileInfo>) result;
		
		if (callback != null) {
			callback.onComplete(files);
		}
	}
			
}
