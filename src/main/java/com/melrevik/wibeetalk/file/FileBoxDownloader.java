/*
 * Downloads a file box entry into the app directory through a ChatFileTask, picking a name that
 * does not overwrite an existing file. Listeners are collected by the constructor and addListener;
 * start then builds the target path, wraps this object in a FileBoxDownloadListener and runs the
 * task on the background thread pool with the file's storage key. That listener writes progress
 * back here and forwards callbacks to the listeners; cancel stops the task, notifies listeners and
 * removes the notification.
 */
package com.melrevik.wibeetalk.file;

import android.content.Context;

import com.melrevik.wibeetalk.imagecache.BackgroundTask;
import com.melrevik.wibeetalk.tools.ChatFileTask;
import com.melrevik.wibeetalk.tools.ChatFileTaskListener;
import com.melrevik.wibeetalk.tools.GeneralUtils;

import java.io.File;
import java.util.ArrayList;

public final class FileBoxDownloader {

	private String tag = "FileBoxDownloader";

	FileInfo fileInfo = null;
	ChatFileTask task = null;
	Context context = null;
	int status = 0;
	/**
	 * Stays null until the first non-null listener is added.
	 */
	ArrayList<ChatFileTaskListener> listeners = null;
	int progress;	// 전송 프로그래스

	FileBoxDownloader(Context context, FileInfo fileInfo, ChatFileTaskListener listener) {
		this.fileInfo = fileInfo;
		this.context = context;
        addListener(listener);
	}

	public final void addListener(ChatFileTaskListener listener) {
        if (listener == null) {
            return;
        }
		if(this.listeners == null){
			this.listeners = new ArrayList<ChatFileTaskListener>();
		}
		this.listeners.add(listener);
	}

    public final void start() {
        // Does nothing while a previous task is still running; a finished task can be replaced by
        // a new one.
        if (this.fileInfo == null || isDownloading()) {
            return;
        }

        // 동일 파일명 파일 있는 경우 파일명(숫자) 형태로 저장
        String path = null;
		if (fileInfo != null) {
			String fileName = fileInfo.getFileName();
			if (fileName != null) {
				fileName = new File(fileName).getName();
				// For "a.tar.gz" this gives base "a" and extension ".tar.gz"; for "name." split
				// drops the trailing empty part, so the contains check below keeps the "."
				// extension.
				String[] splitFileName = fileName.split("\\.");
				String preName = splitFileName[0];
				String extName = "";
				if (splitFileName.length > 1) {
					for (int i=1; i<splitFileName.length; i++) {
						extName = extName + ".";
						extName = extName + splitFileName[i];
					}
				} else if(fileName.contains(".")) {
					extName = ".";
				}
					int count = 0;
					File file;
					// If "a.tar.gz" exists it tries "a(1).tar.gz", "a(2).tar.gz" and so on,
					// rebuilding from the original base each time so suffixes do not stack.
					while (true) {
						String newFileName = preName+extName;
						file  = new File(GeneralUtils.getAppDirectory()+File.separator+newFileName);
						if (!file.exists()) {
							break;
						} else {
							count++;
							preName = splitFileName[0];
							preName = preName + "(" + count + ")";
						}
					}
					path = file.getAbsolutePath();
			}
		}

		// When the file name is null, path stays null and is passed on as the override path and to
		// the listener.
		task = new ChatFileTask(context,
                new FileBoxDownloadListener(this, path));
        task.setOverridePath(path);
        task.executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR, this.fileInfo.getFileStorageKey());
    }

	public final void cancel() {
		if(task != null){
			task.cancel(true);
		}
		// Listeners get onCancel even if no task was ever started.
		if(this.listeners != null){
			for(ChatFileTaskListener listener:listeners){
				listener.onCancel();
			}
		}
		FileInfoManager.getInstance().cancelDownloadNotification(this.fileInfo);
	}

	public final FileInfo getFileInfo() {
		return fileInfo;
	}

	public final boolean isDownloading() {
		if (task == null) {
			return false;
		} else {
			return task.isRunning();
		}
	}

	public final int getProgress() {
		return this.progress;
	}
}
