/*
 * Renders one file-box list row: an icon chosen by file type, the file name, an expiry-and-size
 * line, the sender, and either one action button or a select indicator. bindFileInfo fills the row
 * from a FileInfo and asks FileInfoManager for download state. If a download for that file is
 * running, it shows progress and registers a callback on the downloader. The click-listener and
 * callback classes are built with this view and call back into it through the static helpers
 * requestDownload, refresh, refreshItem and updateProgress. mode is read during binding, so
 * setMode must be called before bindFileInfo to change what the row shows.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.file.FileBoxDownloader;
import com.melrevik.wibeetalk.file.FileInfo;
import com.melrevik.wibeetalk.file.FileInfoManager;
import com.melrevik.wibeetalk.file.NotificationHelper;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.io.File;

public class DontalkFileBoxListItemView extends LinearLayout {

	Context context;
	
	FileBoxItemListener listener;

	private View imageView;
	private TextView fileNameView;
	private TextView fileInfoView;
	private TextView senderNameView;
	private TextView saveView;
	private TextView openView;
	private TextView deleteView;
	private View selectView;
	private View cancelView;

	private View progressFrame;
	ProgressBar progressBar;
	TextView progressPercentageView;

	/**
	 * Stays null until bindFileInfo gets a non-null value; getActionState, startDownload and
	 * isFileOnDisk dereference it or pass it on, so they need a bound file.
	 */
	FileInfo fileInfo = null;

	/**
	 * Results of getActionState and inputs to updateButtons; in mode 0 each value makes exactly
	 * one of the four action buttons visible.
	 */
	final int actionOpen = 0;
	final int actionSave = 1;
	final int actionDelete = 2;
	final int actionCancel = 3;

	/**
	 * 0 shows the action buttons; 1, 2 and 3 hide them and show selectView instead. Any other
	 * value leaves button visibility as the previous bind set it.
	 */
	private int mode = 0;

	public DontalkFileBoxListItemView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		// Inflating with attachToRoot true makes the layout's children part of this LinearLayout,
		// which is why the findViewById calls below can find them.
		inflater.inflate(R.layout.dontalk_file_box_list_item, this, true);

		imageView = findViewById(R.id.view_dontalk_file_box_list_item_image);
		fileNameView = (TextView) findViewById(R.id.tv_dontalk_file_box_list_item_file_name);
		fileInfoView = (TextView) findViewById(R.id.tv_dontalk_file_box_list_item_file_info);
		senderNameView = (TextView) findViewById(R.id.tv_dontalk_file_box_list_item_sender_name);
		saveView = (TextView) findViewById(R.id.view_dontalk_file_box_page_fragment_list_item_save);
		openView = (TextView) findViewById(R.id.view_dontalk_file_box_page_fragment_list_item_open);
		deleteView = (TextView) findViewById(R.id.view_dontalk_file_box_page_fragment_list_item_delete);
		selectView = findViewById(R.id.view_dontalk_file_box_page_fragment_list_item_select);
		cancelView = findViewById(R.id.view_dontalk_file_box_page_fragment_list_item_cancel);
		progressFrame = findViewById(R.id.ll_dontalk_file_box_list_item_progress_frame);
		progressBar = (ProgressBar) findViewById(R.id.pb_dontalk_file_box_list_item_progress_bar);
		progressPercentageView = (TextView) findViewById(R.id.tv_dontalk_file_box_list_item_progress_percentage);

		saveView.setOnClickListener(saveClickListener);
		openView.setOnClickListener(openClickListener);
		deleteView.setOnClickListener(deleteClickListener);
		cancelView.setOnClickListener(cancelClickListener);

	}

	public final void setListener(FileBoxItemListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling with interruption stops the task from running on after the row has left the
		// window.
		if (downloadTask != null)
			downloadTask.cancel(true);
		downloadTask = null;
	}

	/**
	 * Field initializers run before the constructor body, so these listeners already exist when
	 * the constructor assigns them to the buttons.
	 */
	View.OnClickListener saveClickListener = new FileBoxItemClickListener(this);
 	View.OnClickListener openClickListener = new FileBoxOpenClickListener(this);
	View.OnClickListener deleteClickListener = new FileBoxDeleteClickListener(this);
	View.OnClickListener selectClickListener = new FileBoxEmptyClickListener(this);
	View.OnClickListener cancelClickListener = new FileBoxActionClickListener(this);
	AsyncTask<Void, Integer, Integer> downloadTask = null;
	int downloadProgress = 0;

	/**
	 * Only asks the manager to cancel the download for the bound file id; before any file is bound
	 * it does nothing.
	 */
	final void deleteLocalFile() {
		FileInfo fileInfo = this.fileInfo;
		if (fileInfo != null) {
			FileInfoManager.getInstance().cancelDownload(fileInfo.getFileId());
		}
	}

	public final void bindFileInfo(FileInfo fileInfo) {
		// A null argument keeps the previous binding and leaves every view unchanged.
		if (fileInfo == null) {
			return;
		}

		this.fileInfo = fileInfo;
		// Null when the manager holds no downloader for this id; the progress section below
		// handles that case.
		FileBoxDownloader downloader = FileInfoManager.getInstance().getDownloader(this.fileInfo.getFileId());

		String fileName = this.fileInfo.getFileName();
		long fileSize = this.fileInfo.getFileSize();
		String sendTime = this.fileInfo.getExpireTime();

		int fileInfoIconId = 0;
		// Type codes 0 to 4 pick the pic, movie, voice, docu and zip drawables, and any other code
		// gets the etc drawable.
		int fileType = FileInfoManager.getInstance().getFileType(fileName);
		switch (fileType) {
		case 0:
			fileInfoIconId = R.drawable.chat_ic_filebox_pic;
			break;

		case 1:
			fileInfoIconId = R.drawable.chat_ic_filebox_movie;
			break;

		case 2:
			fileInfoIconId = R.drawable.chat_ic_filebox_voice;
			break;

		case 3:
			fileInfoIconId = R.drawable.chat_ic_filebox_docu;
			break;

		case 4:
			fileInfoIconId = R.drawable.chat_ic_filebox_zip;
			break;

		default:
			fileInfoIconId = R.drawable.chat_ic_filebox_etc;
			break;
		}
		String senderName = UserManager.getInstance().getUser(context, fileInfo.getSender()).getUserName(context);
		// 아이콘 이미지 지정
		imageView.setBackgroundResource(fileInfoIconId);
		// 파일 이름
		fileNameView.setText(fileName);
		// 파일 정보

		StringBuilder expDate = new StringBuilder();
		// The info line is built as "~ <formatted time>", then an optional " <expired label>",
		// then " | <size>".
		expDate.append("~ ");
		expDate.append(FileInfoManager.getInstance().formatSendTime(context, sendTime));
		StringBuilder expired = new StringBuilder();
		boolean isExpired = isExpired();
		if (isExpired) {
			expired.append(" ");
			expired.append(context.getString(R.string.dontalk_filebox_expired_string));
		}

		String fileSizeString = FileInfoManager.getInstance().formatFileSize(fileSize);
		SpannableStringBuilder message = new SpannableStringBuilder(expDate.toString() + expired.toString() + " | " + fileSizeString);
		if (isExpired) {
			// The span starts where expDate ends and spans the length of expired. For example, a
			// 10-char date part and an 8-char expired part colour chars 10 to 18: the label and
			// its leading space.
			message.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.wibee_font_color)), expDate.toString().length(), expDate.toString().length() + expired.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		fileInfoView.setText(message);
		// 보낸 사람
		senderNameView.setText(senderName);
		// 저장, 열기, 삭제, 취소 버튼 표시
		if (mode == 0) {
			int state = getActionState();
			updateButtons(state);
		} else if (mode == 2) {
			selectView.setVisibility(View.VISIBLE);
			saveView.setVisibility(View.GONE);
			openView.setVisibility(View.GONE);
			deleteView.setVisibility(View.GONE);
			cancelView.setVisibility(View.GONE);
		} else if (mode == 1) {
			selectView.setVisibility(View.VISIBLE);
			saveView.setVisibility(View.GONE);
			openView.setVisibility(View.GONE);
			deleteView.setVisibility(View.GONE);
			cancelView.setVisibility(View.GONE);
		} else if (mode == 3) {
			selectView.setVisibility(View.VISIBLE);
			saveView.setVisibility(View.GONE);
			openView.setVisibility(View.GONE);
			deleteView.setVisibility(View.GONE);
			cancelView.setVisibility(View.GONE);
		}

		// 프로그레스 리스너
		setTag(null);
		if (downloader != null) {
			if (downloader.isDownloading()) {
				senderNameView.setVisibility(View.GONE);
				progressFrame.setVisibility(View.VISIBLE);
				
				int downProgress = downloader.getProgress();
				// The bar is capped at 100, while the text shows the raw value the downloader
				// reports.
				if (downProgress >= 100) {
					progressBar.setProgress(100);
				} else {
					progressBar.setProgress(downProgress);
				}
				progressPercentageView.setText(downProgress + "%");
				
				
				setTag(downloader);
				// Each bind that finds the download running adds one more callback, tied to this
				// view and this downloader.
				downloader.addListener(new FileBoxBindDownloadCallback(this,downloader) );
			} else {
				senderNameView.setVisibility(View.VISIBLE);
				progressFrame.setVisibility(View.GONE);
				progressBar.setProgress(0);
			}
		} else {
			senderNameView.setVisibility(View.VISIBLE);
			progressFrame.setVisibility(View.GONE);
			progressBar.setProgress(0);
		}

	}

	private void updateButtons(int state) {

		// Only mode 0 changes anything here. An unknown state hides selectView and leaves the four
		// buttons as they were.
		if (mode == 0) {
			selectView.setVisibility(View.GONE);
			switch (state) {
			case actionOpen:
				saveView.setVisibility(View.GONE);
				openView.setVisibility(View.VISIBLE);
				deleteView.setVisibility(View.GONE);
				cancelView.setVisibility(View.GONE);
				break;

			case actionSave:
				saveView.setVisibility(View.VISIBLE);
				openView.setVisibility(View.GONE);
				deleteView.setVisibility(View.GONE);
				cancelView.setVisibility(View.GONE);
				break;

			case actionDelete:
				saveView.setVisibility(View.GONE);
				openView.setVisibility(View.GONE);
				deleteView.setVisibility(View.VISIBLE);
				cancelView.setVisibility(View.GONE);
				break;

			case actionCancel:
				saveView.setVisibility(View.GONE);
				openView.setVisibility(View.GONE);
				deleteView.setVisibility(View.GONE);
				cancelView.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Mode 2 uses the s_on drawable and modes 1 and 3 use the radio_on drawable; mode 0 leaves the
	 * background untouched.
	 */
	public final void setSelectOn() {
		if (mode == 2)
			selectView.setBackgroundResource(R.drawable.friend_btn_s_on);
		else if (mode == 1 || mode == 3)
			selectView.setBackgroundResource(R.drawable.friend_btn_radio_on);
	}

	/**
	 * Uses the same off drawable whatever the mode.
	 */
	public final void setSelectOff() {
		selectView.setBackgroundResource(R.drawable.friend_btn_s_off);
	}

	private boolean isExpired() {
		return FileInfoManager.getInstance().isExpired(fileInfo);
	}

	public final boolean canDownload() {
		return FileInfoManager.getInstance().isFileAvailable(context, fileInfo);
	}

	/**
	 * True only when the manager returns a non-null path and a file exists at that path.
	 */
	private boolean isFileOnDisk() {
		String strPath = FileInfoManager.getInstance().getFilePath(context, fileInfo);
		boolean isPathSet = (strPath != null);
		boolean isPathExists = false;

		if (isPathSet) {
			isPathExists = new File(strPath).exists();
		}

		return isPathExists;
	}

	/**
	 * Checks are made in order: running download, file on disk, expired, otherwise save. For
	 * example, an expired file that is already on disk gets Open, not Delete.
	 */
	private int getActionState() {
		int state = -1;

		if (FileInfoManager.getInstance().isDownloading(fileInfo.getFileId())) {
			state = actionCancel;
		} else if (isFileOnDisk()) {
			state = actionOpen;
		} else if (isExpired()) {
			state = actionDelete;
		} else {
			state = actionSave;
		}

		return state;
	}

	final void startDownload() {

		// The row switches to 0% progress before the manager starts the download, so feedback
		// appears right away.
		senderNameView.setVisibility(View.GONE);
		progressFrame.setVisibility(View.VISIBLE);
		progressBar.setProgress(0);
		progressPercentageView.setText("0%");

		if (mode == 0) {
			int state = getActionState();
			updateButtons(state);
		}

		// In mode 0 the cancel button is forced on, because the download is about to begin even
		// though no downloader exists yet.
		updateButtons(actionCancel);

		invalidate();

		FileInfoManager.getInstance().startDownload(context, fileInfo);
		FileBoxDownloader downloader = FileInfoManager.getInstance().getDownloader(fileInfo.getFileId());
		// The downloader is kept as the tag, just as bindFileInfo does for a running download.
		setTag(downloader);

		downloader.addListener(new FileBoxStartDownloadCallback( this, downloader));

		NotificationHelper notificationHelper = null;
		if (downloader != null) {
			notificationHelper = FileInfoManager.getInstance().getDownloadNotification(fileInfo);
		}
		
		if(notificationHelper != null){
			// Links the download notification to this file's id.
			notificationHelper.setPendingIntent(fileInfo.getFileId());
		}

	}

	// 만료된 파일은 안내하고, 큰 파일은 확인 팝업 후 다운로드한다.
	static void requestDownload(DontalkFileBoxListItemView view) {
		// Does nothing if the row has no bound file.
		if (view.fileInfo != null) {
			FileInfo fileInfo = view.fileInfo;
			boolean expired = FileInfoManager.getInstance().isExpired(fileInfo);
			// An expired file only gets an info popup and is never downloaded from here.
			if (expired) {
				CustomAlertDialog popup = new CustomAlertDialog(view.context);
				popup.setMessageWithButtons(view.context.getString(R.string.dontalk_content_expire_caution), (String) null, (String) null);
				popup.show();
				return;
			}
			// 104857600 bytes is 100 × 1024 × 1024. Only files strictly larger need confirmation,
			// so a file of exactly that size starts at once.
			if (fileInfo.getFileSize() > 104857600L) {
				String alertMessage = null;
				// The cellular warning is added only when Wi-Fi is unavailable; otherwise null is
				// passed as the extra message.
				if (!Global.isWiFiAvailable(view.context)) {
					alertMessage = view.context.getString(R.string.dontalk_filebox_content_download_alert_message_cellular);
				}
				SpannableStringBuilder sizeMessage = FileInfoManager.buildDownloadAlert(view.context,
						fileInfo.getFileName(), fileInfo.getFileSize());
				CustomAlertDialog popup = new CustomAlertDialog(view.context);
				popup.setTitleText(view.context.getString(R.string.dontalk_file_size_check));
				// What happens on confirm is left to DownloadConfirmListener, which gets this view
				// and the popup.
				popup.showSpannableWithTitle(sizeMessage, alertMessage, new DownloadConfirmListener(view, popup));
				popup.show();
				return;
			}
			view.startDownload();
		}
	}

	/**
	 * Rebinding the same FileInfo recomputes the buttons, expiry text and progress from the
	 * manager's current state.
	 */
	static void refresh(DontalkFileBoxListItemView view) {
		view.bindFileInfo(view.fileInfo);
		view.invalidate();
	}

	static void refreshItem(DontalkFileBoxListItemView view) {
		view.bindFileInfo(view.fileInfo);
		view.invalidate();
	}

	static void updateProgress(DontalkFileBoxListItemView view, int progress) {
		// Values of 100 or more show a full bar and "100%". For example, 42 shows 42% and 120
		// shows 100%.
		if (progress >= 100) {
			view.progressBar.setProgress(100);
			view.progressPercentageView.setText("100%");
		} else {
			view.progressBar.setProgress(progress);
			view.progressPercentageView.setText(progress + "%");
		}
		view.invalidate();
	}

}
