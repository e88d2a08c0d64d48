/*
 * Dialog that downloads either one emoticon package (packageId set) or a queue of packages one
 * after another (pendingPackageIds), showing progress and a final OK or failure button. After the
 * view is created, it may first refresh the available package list, then calls
 * downloadNextPackage. That fetches package info through DownloadResultListener, the archive runs
 * as a PackageDownloadTask started by startArchiveDownload, and onDownloadFinished either moves to
 * the next queued id or shows completion. The canceled and detached flags stop late results from
 * touching the UI. Static maps, shared by every instance, let several listeners join one running
 * item download.
 */
package com.melrevik.wibeetalk.store;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.PackageInfo;
import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.tools.GeneralUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class EmoticonPackageDownloader extends DialogFragment {
	ProgressBar progressBar;
	String packageId;
	TextView messageView;
	/**
	 * Set only by requireAvailablePackageUpdate, and read in onViewCreated, so it must be set
	 * before the view is created.
	 */
	private boolean needAvailablePackageUpdate = false;

	/**
	 * Null in single-package mode; in queue mode each id is removed from the head as its download
	 * starts.
	 */
	private ArrayList<String> pendingPackageIds;
	private String pendingPackageId;
	/**
	 * Fixed at construction, so "done / total" stays stable while the queue shrinks.
	 */
	private int totalPackageCount;
	PackageDownloaderListener callback;
	
	AsyncTask<String, Integer, String> downloadTask = null;
	int totalBytes = 0;
	boolean detached = false;
	boolean canceled = false, dismissed = false;
	
	/**
	 * Maps an item id to its running task; isDownloading and startItemDownload use it to avoid
	 * starting the same item twice.
	 */
	static HashMap<String, AsyncTask<String, Integer, String>> downloadTasksById = new HashMap<String, AsyncTask<String, Integer, String>>();
	/**
	 * Every listener that asked for the same item while its task was running.
	 */
	static HashMap<AsyncTask<String, Integer, String>, ArrayList<FileDownloadListener>> listenersByTask = new HashMap<AsyncTask<String, Integer, String>, ArrayList<FileDownloadListener>>();
	
	/**
	 * Static bridge so code outside this class can reach the private updateProgress.
	 */
	static void updateDownloaderProgress(EmoticonPackageDownloader downloader, int progress) {
		downloader.updateProgress(progress);
	}
	
	/**
	 * Android recreates fragments through this constructor; packageId then comes back from saved
	 * state in onCreateView, while callback and the queue stay null.
	 */
	public EmoticonPackageDownloader() {
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DontalkDialogTheme);
	}
	
	public EmoticonPackageDownloader(String packageId, PackageDownloaderListener callback) {
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DontalkDialogTheme);
		this.packageId = packageId;
		this.callback = callback;
	}
	
	/**
	 * Copies the ids into a mutable list because downloadNextPackage removes them one at a time.
	 */
	public EmoticonPackageDownloader(String[] packageIds, PackageDownloaderListener callback) {
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DontalkDialogTheme);
		pendingPackageIds = new ArrayList<String>();
		for (int i = 0; i < packageIds.length; i++) {
			pendingPackageIds.add(packageIds[i]);
		}
		totalPackageCount = pendingPackageIds.size();
		this.callback = callback;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			packageId = savedInstanceState.getString("packageId");
			new StringBuilder("onCreateView(), saved packaged id is ").append(packageId);
		}
		
		// An already downloaded package needs no dialog: DownloadDoneRunnable is posted to run
		// after this call returns, and an empty placeholder view is returned. The same check in
		// onViewCreated then returns before the null views are used.
		if (packageId != null) {
			if (EmoticonStore.getInstance().getDownloadedPackageIds(getActivity()).contains(packageId)) {
				new Handler().post(new DownloadDoneRunnable(this));
				
				return new View(getActivity());
			}
		}

		View view = inflater.inflate(R.layout.dontalk_emoticon_download_dialog, container, false);
		new StringBuilder("onCreateView(), create view is ").append(view);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Without an activity the string resources and the store cannot be reached, so the
		// download is cancelled at once.
		if (getActivity() == null) {
			cancelDownload();
			return;
		}
		
		new StringBuilder("onViewCreated(), mPackageID is ").append(packageId);
		if (packageId != null) {
			if (EmoticonStore.getInstance().getDownloadedPackageIds(getActivity()).contains(packageId)) {
				return;
			}
		}
		
		messageView = (TextView)getView().findViewById(R.id.tv_dontalk_emoticon_download_message);
		messageView.setText(getString(R.string.dontalk_emoticon_download_ready_message));
		
		progressBar = (ProgressBar)getView().findViewById(R.id.dontalk_emoticon_download_progress);
		
		getView().findViewById(R.id.tv_dontalk_emoticon_download_button).setOnClickListener(new DownloadCancelClickListener(this));
		
		new StringBuilder("onViewCreated(), mNeedAvailablePackageUpdate is ").append(needAvailablePackageUpdate);
		// Refreshes the available list first; the download then continues from DownloaderCallback
		// instead of calling downloadNextPackage here.
		if (needAvailablePackageUpdate) {
			EmoticonStore.getInstance().fetchAvailablePackages(getActivity(), new DownloaderCallback(this));
		} else {
			downloadNextPackage();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only the single id is kept; a queue does not survive recreation.
		outState.putString("packageId", packageId);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		detached = true;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		detached = false;
	}

	public final void requireAvailablePackageUpdate() {
		this.needAvailablePackageUpdate = true;
	}
	
	/**
	 * Reports "canceled" to the callback before anything else, then deletes whatever package was
	 * in progress. The canceled flag makes a later onDownloadFinished or downloadNextPackage
	 * delete its package and stop.
	 */
	final void cancelDownload() {
		if (this.callback != null) {
			this.callback.onDownloadFailure("canceled");
		}
		if (this.downloadTask != null && !this.downloadTask.isCancelled()) {
			this.downloadTask.cancel(true);
		}
		if (this.packageId != null) {
			EmoticonStore.getInstance().deletePackage(getActivity(), this.packageId, false);
		}
		if (this.pendingPackageId != null) {
			EmoticonStore.getInstance().deletePackage(getActivity(), this.pendingPackageId, false);
		}
		this.canceled = true;
		this.dismiss();
	}
	
	DialogInterface.OnDismissListener dismissListener;
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		this.dismissed = true;
		if (this.dismissListener != null) {
			this.dismissListener.onDismiss(dialog);
		}
	}

	/**
	 * Text example in queue mode: with totalPackageCount 3 and one id still pending, it shows "2 /
	 * 3 " plus the size. The current package already counts because it was removed from the queue
	 * before its download began. A progress of 100 hides the bar only after the last package.
	 */
	private void updateProgress(int progress) {
		if (this.detached) return;
		if (this.totalBytes > 0) {
			if (packageId != null) {
				messageView.setText(String.format(getString(R.string.dontalk_emoticon_download_progress_message_format), GeneralUtils.formatFileSize(totalBytes)));
			} else {
				String text = String.valueOf(totalPackageCount - pendingPackageIds.size()) + " / " + String.valueOf(totalPackageCount) + " ";
				text += String.format(getString(R.string.dontalk_emoticon_download_progress_message_multi_format), GeneralUtils.formatFileSize(totalBytes));
				messageView.setText(text);
			}
		}
		if (progress < 100) {
			progressBar.setIndeterminate(false);
			progressBar.setMax(100);
			progressBar.setProgress(progress);
		} else {
			// Checking packageId first avoids reading the queue, which is null in single mode.
			if (packageId != null || pendingPackageIds.size() == 0) {
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Callbacks fire only while downloadTask is set and not cancelled. If no task is live, the
	 * flow still moves on to completion or the next package. On error, it shows the failure screen
	 * and deletes the package, with no further step.
	 */
	public final void onDownloadFinished(String error, String packageId) {
		if (this.canceled) {
			EmoticonStore.getInstance().deletePackage(getActivity(), packageId, false);
			return;
		}
		if (this.detached) {
			return;
		}
		if (this.downloadTask != null && !this.downloadTask.isCancelled()) {
			if (error != null) {
				if (this.callback != null) {
					this.callback.onDownloadFailure(error);
				}
				
				showDownloadFailure();
				EmoticonStore.getInstance().deletePackage(getActivity(), packageId, false);
				return;
			} else if (this.callback != null) {
				this.callback.onDownloadSuccess(packageId);
			}
			this.downloadTask = null;
		}
		updateProgress(100);
		if (this.packageId != null || pendingPackageIds.size() == 0) {
			messageView.setText(getString(R.string.dontalk_emoticon_download_complete_message));
			TextView button = (TextView)getView().findViewById(R.id.tv_dontalk_emoticon_download_button);
			button.setText(getString(R.string.ok));
			button.setOnClickListener(new DismissClickListener(this));
		} else {
			downloadNextPackage();
		}
		
		// Refreshes the store's available package list with no callback, whether the next step was
		// completion or another download.
		EmoticonStore.getInstance().fetchAvailablePackages((Context) getActivity(), (FriendActionCallback) null);
	}
	
	final void showDownloadFailure() {
		// A destroyed view means the dialog is gone, so there is nothing to update.
		if (getView() == null) {
			return;
		}
		
		progressBar.setVisibility(View.GONE);
		messageView.setText(getString(R.string.dontalk_emoticon_download_failure_message));
		TextView button = (TextView)getView().findViewById(R.id.tv_dontalk_emoticon_download_button);
		button.setText(getString(R.string.ok));
		button.setOnClickListener(new FailureDismissClickListener(this));
	}

	/**
	 * In single mode it always uses packageId. In queue mode it takes the head of the queue. With
	 * neither, null is passed to fetchPackageInfo.
	 */
	final void downloadNextPackage() {
		if (this.canceled) {
			if (this.packageId != null) {
				EmoticonStore.getInstance().deletePackage(getActivity(), this.packageId, false);
			}
			if (this.pendingPackageId != null) {
				EmoticonStore.getInstance().deletePackage(getActivity(), this.pendingPackageId, false);
			}
			return;
		}

		String packageId = null;
		pendingPackageId = null;
		if (this.packageId != null) {
			packageId = this.packageId;
		} else if (pendingPackageIds != null && pendingPackageIds.size() > 0) {
			pendingPackageId = pendingPackageIds.remove(0);
			packageId = pendingPackageId;
		}
		
		EmoticonStore.getInstance().fetchPackageInfo(getActivity(), packageId, new DownloadResultListener(this));
	}
	
	public static boolean isDownloading(String itemId) {
		return downloadTasksById.containsKey(itemId);
	}
	
	/**
	 * If a task for this item is already registered with listeners, the new listener joins it and
	 * nothing new starts. A task entry that has no listener list is dropped and a fresh task is
	 * started. A zero-length file left at the target path is renamed and then deleted first. The
	 * task is put in both maps after execution has been requested.
	 */
	public static void startItemDownload(Context context, PackageItemInfo item, final FileDownloadListener listener) {
		AsyncTask<String, Integer, String> task = null;
		if (downloadTasksById.containsKey(item.getItemId())) {
			task = downloadTasksById.get(item.getItemId());
			if (listenersByTask.containsKey(task)) {
				ArrayList<FileDownloadListener> listeners = listenersByTask.get(task);
				listeners.add(listener);
				return;
			}
			downloadTasksById.remove(item.getItemId());
		}
		
		File checkFile = new File(getEmoticonDirectory(context, item.getItemFileName()));
		if (checkFile.exists() && checkFile.length() == 0) {
			File backupFile = new File(checkFile.getAbsolutePath() + ".delete");
			checkFile.renameTo(backupFile);
			backupFile.delete();
		}
		task =  new EmoticonDownloadTask(context, item);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item.getDownloadUrl());
		downloadTasksById.put(item.getItemId(), task);
		ArrayList<FileDownloadListener> listeners = new ArrayList<FileDownloadListener>();
		listeners.add(listener);
		listenersByTask.put(task, listeners);
	}
	
	/**
	 * Creates the "Emoticon" directory under the image base if needed. For example, base "/b" and
	 * "a.png" give "/b/Emoticon/a.png".
	 */
	static String getEmoticonDirectory(Context context, String fileName) {
		String base = ImageLoader.getBaseDirectory(context);
		File dir = new File(base, "Emoticon");
		if (!dir.exists()) dir.mkdirs();
		return dir.getAbsolutePath() + "/" + fileName;
	}
	
	/**
	 * Not recorded in either static map, so repeated calls start separate downloads.
	 */
	public static void startPackageDownload(Context context, String packageName, String downloadUrl, final FileDownloadListener listener) {
		AsyncTask<String, Integer, String> task = new FileDownloadTask(context, packageName, listener);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadUrl);
	}
	
	// Shows the progress message and starts downloading the package archive.
	static void startArchiveDownload(EmoticonPackageDownloader downloader, PackageInfo info) {
		downloader.messageView.setText(downloader.getString(R.string.dontalk_emoticon_download_progress_message));
		// The task is stored before it starts, so onDownloadFinished sees it as live.
		downloader.downloadTask = new PackageDownloadTask(downloader, info);
		downloader.downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, info.getDownloadUrl());
	}
	
	// Path of the temporary archive inside the emoticon directory.
	static String getTempArchivePath(Context context) {
		String base = ImageLoader.getBaseDirectory(context);
		File dir = new File(base, "Emoticon");
		if (!dir.exists()) dir.mkdirs();
		return dir.getAbsolutePath() + "/emo_temp.zip";
	}
	
	// Path of the in-progress file for the given name inside the emoticon directory.
	static String getPartialFilePath(Context context, String fileName) {
		String base = ImageLoader.getBaseDirectory(context);
		File dir = new File(base, "Emoticon");
		if (!dir.exists()) dir.mkdirs();
		// The ".$$$" suffix keeps the partial file apart from the final path that
		// getEmoticonDirectory returns for the same name.
		return dir.getAbsolutePath() + "/" + fileName + ".$$$";
	}
	
	// Path of the given file inside the default emoticon directory.
	static String getDefaultEmoticonPath(Context context, String fileName) {
		String base = ImageLoader.getBaseDirectory(context);
		// Uses "Emoticon_default" rather than "Emoticon", so these files sit apart from downloaded
		// ones.
		File dir = new File(base, "Emoticon_default");
		if (!dir.exists()) dir.mkdirs();
		return dir.getAbsolutePath() + "/" + fileName;
	}
}
