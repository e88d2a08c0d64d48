/*
 * Shows and handles the settings screen for one chat room, which is picked by the "roomidx" intent
 * extra: rename, background image or colour, export, restore from a backup file, delete content
 * and leave. Taps reach onClick, which opens dialogs whose listener objects call back into this
 * activity. Child screens report back through onActivityResult, which branches on request codes
 * 1720, 5000, 5001, 1502 and 1907. The camera output path is kept in the static
 * ProfileSlidingActivity.pendingAction between startImageCapture and the 5001 result. The finished
 * flag, set in onDestroy, makes later clicks and restore-row refreshes do nothing.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.CropImageFragment;
import com.melrevik.wibeetalk.CropMode;
import com.melrevik.wibeetalk.CropResultListener;
import com.melrevik.wibeetalk.DontalkSimpleTextEditActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MessageContract;
import com.melrevik.wibeetalk.ProfileSlidingActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.popupfragments.EmoticonDownloadDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.ListMenuItemView;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.cyritro.pot.smart.common.permission.PermissionCheckActivity;
import com.cyritro.pot.smart.common.permission.PermissionData;
import com.cyritro.pot.smart.common.permission.PermissionHelper;
import com.cyritro.pot.smart.common.permission.PermissionType;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as the click listener for the rename, background, export, delete and exit rows; the back
 * button and the restore row get their own listener objects.
 */
public class ChatRoomSettingsActivity extends BaseFragmentActivity implements View.OnClickListener {
	private final String logTag = "ChatRoomSettingsActivity";

	/**
	 * Read from the "roomidx" extra; it also builds the per-room background preference key and is
	 * the value a backup file name must decode to.
	 */
	String roomIdx;
	/**
	 * Null when the extra is missing or the room is unknown; in that case onCreate returns before
	 * any row gets a listener.
	 */
	RoomInfo roomInfo;
	View progressBar;
	/**
	 * Checked by onClick and refreshRestoreButton so that callbacks arriving after destruction do
	 * nothing.
	 */
	boolean finished = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dontalk_chatroom_settings);

		// get intent data
		Intent intent = getIntent();
	    roomIdx = intent.getStringExtra("roomidx");
	    // An early return leaves the layout on screen with no title, rows or listeners wired.
	    if (roomIdx == null) {
	    	return;
	    }
	    roomInfo = ChatRoomManager.getInstance(this).getRoomByIdx(roomIdx);
	    if (roomInfo == null) {
	    	return;
	    }

	    // progress bar
	    progressBar = this.findViewById(R.id.custom_progressbar);
	    
		// custom title bar
		TextView textTitle = (TextView)this.findViewById(R.id.tv_dontalk_title_bar_text);
		textTitle.setText(this.getString(R.string.dontalk_chatroom_right_menu_settings));
		View viewBack = this.findViewById(R.id.view_dontalk_title_bar_back);
		viewBack.setVisibility(View.VISIBLE);
		viewBack.setOnClickListener(new ChatRoomSettingsCloseListener(this));

		// room name
		ListMenuItemView lmiRoomName = (ListMenuItemView)this.findViewById(R.id.ll_dontalk_chatroom_settings_roomname);
		lmiRoomName.setOnClickListener(this);
		lmiRoomName.setMessage(this.getString(R.string.dontalk_chatroom_settings_roomname));
		lmiRoomName.setSubTitle(ChatRoomManager.getInstance(this).getRoomTitle(this, roomInfo));
		lmiRoomName.showArrow();

		// background (hidden for notification rooms)
		ListMenuItemView lmiBackground = (ListMenuItemView)this.findViewById(R.id.ll_dontalk_chatroom_settings_background);
		// Notification rooms get no background row at all.
		if (roomInfo.isNotiRoom()) {
			lmiBackground.setVisibility(View.GONE);
		} else {
			lmiBackground.setVisibility(View.VISIBLE);
			lmiBackground.setOnClickListener(this);
			lmiBackground.setMessage(this.getString(R.string.dontalk_chatroom_settings_background));
			lmiBackground.showArrow();
		}
		
		// export, import, delete
		ListMenuItemView lmiExport = (ListMenuItemView)this.findViewById(R.id.ll_dontalk_chatroom_settings_save);
		lmiExport.setOnClickListener(this);
		lmiExport.setMessage(this.getString(R.string.chatting_export));
		ListMenuItemView lmiImport = (ListMenuItemView)this.findViewById(R.id.ll_dontalk_chatroom_settings_restore);
		// The import row gets no listener here; refreshRestoreButton decides whether it is shown
		// and attaches a RestoreClickListener only when a matching backup exists.
		lmiImport.setMessage(this.getString(R.string.chatting_import));
		ListMenuItemView lmiDelete = (ListMenuItemView)this.findViewById(R.id.ll_dontalk_chatroom_settings_delete);
		lmiDelete.setOnClickListener(this);
		lmiDelete.setMessage(this.getString(R.string.chatting_delete));

		// exit room
		View vExit = this.findViewById(R.id.tv_dontalk_chatroom_settings_roomexit);
		vExit.setOnClickListener(this);
		
		// enable or disable restore button
		refreshRestoreButton();
	}

	/**
	 * Hides the restore row first, then shows it again only for the first backup file whose name
	 * decodes to this room, so calling it again after an import or export re-evaluates from
	 * scratch. Room type 1 never shows the row. Each name's tail is decoded by
	 * ChatFileUtil.xorRoomId, keyed by the reversed roomIdx, and compared with roomIdx.
	 */
	final void refreshRestoreButton() {
		if (finished) return;
		// get restore file
		ListMenuItemView lmiImport = (ListMenuItemView)this.findViewById(R.id.ll_dontalk_chatroom_settings_restore);
	    lmiImport.setVisibility(View.GONE);
	    if (roomInfo.getRoomType() == 1) return;
		File dirBackup = ChatFileUtil.getBackupDirectory(this);
		if (dirBackup == null) return;
		File[] files = dirBackup.listFiles(new RecoveryFileFilter(this));
		if (files == null) return;
		for (File file : files) {
			String fileName = file.getPath();
			String encRoomIdx = null;
			// The first prefix is 25 characters long and the second 26, so the substring is
			// whatever follows the last occurrence of the prefix; a path ending in the prefix plus
			// "ABC" yields "ABC".
			if (fileName.contains("wibeetalk_chats_recovery_")) {
				encRoomIdx = fileName.substring(fileName.lastIndexOf("wibeetalk_chats_recovery_") + 25);
			} else if (fileName.contains("wibeetalk2_chats_recovery_")) {
				encRoomIdx = fileName.substring(fileName.lastIndexOf("wibeetalk2_chats_recovery_") + 26);
			} else {
				// A path with neither prefix ends the whole scan, so any later files are not
				// checked and the row stays hidden.
				return;
			}
			String decRoomIdx = ChatFileUtil.xorRoomId(ChatFileUtil.reverse(roomIdx), encRoomIdx);
			// A name that does not decode is skipped and the scan goes on to the next file.
			if (decRoomIdx == null) continue;
			if (decRoomIdx.equals(roomIdx)) {
				// enable restore menu
	        	lmiImport.setVisibility(View.VISIBLE);
	        	lmiImport.setOnClickListener(new RestoreClickListener(this, file));
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (finished) return;
		// When Global.canClick returns false the tap is dropped without any effect.
		if (!Global.canClick()) return;
		final int id = v.getId();
		if (id == R.id.ll_dontalk_chatroom_settings_roomname) {
			String cur = ChatRoomManager.getInstance(this).getRoomTitle(this, roomInfo);
			String def = ChatRoomManager.getInstance(this).getDefaultRoomName(this, roomInfo);
			Intent intent = new Intent(this, DontalkSimpleTextEditActivity.class);
			// The title goes as a resource id, not text; the edited name comes back under request
			// code 1720 in the "result" extra.
			intent.putExtra("title", R.string.room_title_change);
			intent.putExtra("edit_data", cur);
			intent.putExtra("hint", def);
			intent.putExtra("max", 30);
			intent.putExtra("blank_prmit", true);
			startActivityForResult(intent, 1720);
		} else if (id == R.id.ll_dontalk_chatroom_settings_background) {
			SharedPreferences preferences = this.getSharedPreferences("dontalk", MODE_PRIVATE);
			// With roomIdx "42" the key is "42_room_backgroundImage".
			final String key = String.format("%s_room_backgroundImage", roomIdx);
			CustomAlertDialog ad = new CustomAlertDialog(this);
			AlertListItem[] items = {
					new AlertListItem(this.getString(R.string.photo_select), null, false, new PhotoSelectListener(this, ad)),
					new AlertListItem(this.getString(R.string.camera_select), null, false, new CameraSelectListener(this, ad)),
					new AlertListItem(this.getString(R.string.bg_color), null, false, new BgColorSelectListener(this, ad)),
					(!preferences.contains(key) && !ChatRoomManager.getInstance(this).migrateRoomBackground(this, roomIdx)) ? null
					: new AlertListItem(
						this.getString(R.string.chatting_set_current_whole_background_setting), null, false,
						new ResetBackgroundListener(this, ad)
					)
			};
			ad.setItems(items);
			ad.show();
		} else if (id == R.id.ll_dontalk_chatroom_settings_delete) {
			CustomAlertDialog ad = new CustomAlertDialog(this);
			ad.showMessageWithTwoButtons(
				this.getString(R.string.chatting_content_delete), 
				null, null, null,
				new DeleteConfirmListener(this, ad));
			ad.show();
		} else if (id == R.id.ll_dontalk_chatroom_settings_save) {
			// Export either starts at once or first asks for the format, depending on the room's
			// members.
			startExport();
		} else if (id == R.id.tv_dontalk_chatroom_settings_roomexit) {
			CustomAlertDialog ad = new CustomAlertDialog(this);
			ad.showMessageWithTwoButtons(
				this.getString(R.string.chatting_exit_confirm), 
				null, null, null,
				new ChatRoomLeaveAction(this, ad));
			ad.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set after super.onDestroy, so only callbacks that run after destruction see it.
		finished = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored; the 1720, 5000 and 1907 branches read data and rely on a
		// non-null intent when the result is OK.
		if (resultCode != RESULT_OK) return;
		// check requestCode
		if (requestCode == 1720) {
			String input = data.getStringExtra("result");
			// The progress bar stays visible until RoomNameChangeListener handles the server
			// response.
			progressBar.setVisibility(View.VISIBLE);
			ChatRoomManager.getInstance(this).requestChangeRoomName(this, input, roomIdx, new RoomNameChangeListener(this));
		} else if (requestCode == 5000) {
			// The picked image's Uri arrives in data and goes straight to cropping.
			moveToCropFragment(data.getData());
		} else if (requestCode == 5001) {
			// The static path is null again if the process died while the camera was up.
			if (ProfileSlidingActivity.pendingAction == null) return;
			Uri photoURI;
			// Below API 24 a file Uri is used; from N onward the same path is wrapped by
			// FileProvider with the "<package>.fileprovider" authority, the same way
			// startImageCapture builds the Uri the camera wrote to.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				photoURI = Uri.fromFile(new File(ProfileSlidingActivity.pendingAction));
			    new StringBuilder("onActivityResult() / PICK_FROM_PHOTO_FOR_BACKGROUND / Uri.fromFile / photoURI : ").append(photoURI);
			} else {
				new StringBuilder("onActivityResult() / CAMERAPATH : ").append(ProfileSlidingActivity.pendingAction);
				File photoFile = new File(ProfileSlidingActivity.pendingAction);
				photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", photoFile);
				new StringBuilder("onActivityResult() / FileProvider.getUriForFile / photoURI : ").append(photoURI);
			}
		    new StringBuilder("onActivityResult() / moveToCropFragment / photoURI : ").append(photoURI);
			moveToCropFragment(photoURI);
	    } else if (requestCode == 1502) {
		    // Passes result code 1001 on to whoever started this activity.
		    setResult(1001);
		} else if (requestCode == 1907) {
			// Capture starts only if the permission screen reports success in
			// "intent_cho_permission".
			boolean isSuccess = data.getBooleanExtra("intent_cho_permission", false);
			if (isSuccess) {
				startImageCapture();
			}
		}
	}

	/**
	 * Opens PermissionCheckActivity under request 1907 when any permission from getAllPermissions
	 * is ungranted, otherwise captures at once; onActivityResult resumes the capture after a
	 * successful check.
	 */
	final void checkPermissionsThenCapture() {
		ArrayList<PermissionData> arrayList = PermissionHelper.getInstance().getAllPermissions(this, false);
		if (PermissionHelper.getInstance().hasUngrantedPermission(this, arrayList)) {
			ArrayList<PermissionData> list = PermissionHelper.getInstance().getAllPermissions(this, false);
			Intent intent = new Intent(this, PermissionCheckActivity.class);
			intent.putExtra("intent_per_type", PermissionType.Choice);
			intent.putParcelableArrayListExtra("intent_required", list);
			startActivityForResult(intent, 1907);
		} else {
			startImageCapture();
		}
	}

	/**
	 * Reuses an existing pendingAction path, or else builds one from the app directory and a new
	 * JPEG file name. That static keeps the output path across the camera round trip, where the
	 * 5001 branch reads it back.
	 */
	private void startImageCapture() {
		Uri photoURI;
	    if (ProfileSlidingActivity.pendingAction == null || "".equals(ProfileSlidingActivity.pendingAction)) {
			String filePath = GeneralUtils.getAppDirectory();
			String fileName = GeneralUtils.createJpegFileName();
	        ProfileSlidingActivity.pendingAction = filePath + File.separator + fileName;
		    new StringBuilder("startImageCapture() / CAMERAPATH : ").append(ProfileSlidingActivity.pendingAction);
	    }
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			photoURI = Uri.fromFile(new File(ProfileSlidingActivity.pendingAction));
		    new StringBuilder("startImageCapture() / Uri.fromFile / photoURI : ").append(photoURI);
		} else {
			File photoFile = new File(ProfileSlidingActivity.pendingAction);
			photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", photoFile);
			new StringBuilder("startImageCapture() / FileProvider.getUriForFile / photoURI : ").append(photoURI);
		}
		// The camera writes the full image to EXTRA_OUTPUT, which is why the 5001 branch ignores
		// the returned intent.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
		startActivityForResult(intent, 5001);
	}

	/**
	 * Lays a free-mode CropImageFragment over android.R.id.content, with the angle taken from
	 * Global.getChattingRoomListViewRete; ChatRoomBackgroundCropCallback receives the crop result.
	 * Adding it to the back stack lets Back close the cropper and return to the settings screen.
	 */
	private void moveToCropFragment(Uri uri) {
		// 이미지 편집화면을 띄운다.
		CropImageFragment fragment = new CropImageFragment();
		fragment.setMode(CropMode.MODE_FREE); 
		fragment.setAngle(Global.getChattingRoomListViewRete(this));
		CropResultListener listener = new ChatRoomBackgroundCropCallback(this, fragment);
		fragment.setUseCustomText(true);
		fragment.setCallback(listener);
		fragment.setImageUri(uri);
		fragment.markSaved();

		getSupportFragmentManager().beginTransaction()
			.add(android.R.id.content, fragment)
			.addToBackStack("CropImageFragment").commit();
	}

	/**
	 * Gathers the numeric indexes of the other members, skipping the current user and empty
	 * entries; Integer.valueOf throws on a non-numeric entry. With more than one other member, or
	 * in room type 1, it exports as type 2 straight away; otherwise it offers text or recovery
	 * export.
	 */
	private void startExport() {
		// get user ids
		ArrayList<Integer> userIds = new ArrayList<Integer>();
		ArrayList<String> names = roomInfo.getUsersidxFromName();
		for (int i = 0; i < names.size(); i++) {
			if (names.get(i).equals(UserManager.getInstance().getCurrentUser().useridx())) {
	        	continue;			// user self-id is not included
			}
			if (names.get(i) != null && names.get(i).length() > 0) {
				userIds.add(Integer.valueOf(names.get(i)));
			}
		}
		if (userIds.size() > 1 || roomInfo.getRoomType() == 1) {
			// export directly without asking
			showExportProgress(this, 2, userIds);
		} else {
			// let the user choose text or recovery export
			CustomAlertDialog ad = new CustomAlertDialog(this);
			ad.setItems(
				new AlertListItem(this.getString(R.string.chatting_export_to_text), this.getString(R.string.chatting_export_to_text_sub), false,
						new ChatRoomExportAction(this, ad, userIds)), 
				new AlertListItem(this.getString(R.string.chatting_export_to_recovery), this.getString(R.string.chatting_export_to_recovery_sub), false,
						new ChatRoomRecoveryCheckAction(this, ad, userIds)));
			ad.show();
		}
	}

	/**
	 * The progress dialog cannot be dismissed by Back; its button goes to ExportCancelListener.
	 * ChatRoomManager.startRequest runs the export with MessageContract.TYPE_TEXT, and
	 * ExportResultListener receives the dialog and userIds.
	 */
	final void showExportProgress(Context context, int exportType, ArrayList<Integer> userIds) {
		// show progress
		final EmoticonDownloadDialog ed = new EmoticonDownloadDialog(context);
		ed.setCancelable(false);
		ed.setMessage(context.getString(R.string.chatting_export));
    	ed.show();
		// cancel listener
		ed.setOnButtonClickListener(new ExportCancelListener(this, context, ed));
		// request export
		ChatRoomManager.getInstance(this).startRequest(context, roomIdx, MessageContract.TYPE_TEXT, exportType, userIds, new ExportResultListener(this, context, ed, userIds));
	}

	/**
	 * show message described import result 
	 * @param result 1 : done, 2 : error, 3 : cancel
	 */
	public static void showImportResult(Context context, int result) {
		// A null context shows nothing.
		if (context == null) return;
		// A result other than 1, 2 or 3 still shows a dialog, with empty text.
		String text = "";
		if (result == 1) {
			text = context.getString(R.string.chatting_import_done_msg);
		} else if (result == 2) {
			text = context.getString(R.string.chatting_import_error);
		} else if (result == 3) {
			// cancel
			return;
		}
		CustomAlertDialog ad = new CustomAlertDialog(context);
		ad.setMessageWithButtons(text, null, null);
		ad.show();
	}

	/**
	 * Static, taking the activity and the context separately. It shows a progress dialog that
	 * cannot be dismissed by Back, builds an ImportTask for the file, stores it in
	 * manager.importTask so code holding the manager can reach the running task, and runs it on a
	 * new thread; ImportResultListener receives the outcome.
	 */
	static void startImport(ChatRoomSettingsActivity activity, Context context, String targetRoomIdx, File file) {
		// show progress
		EmoticonDownloadDialog ed = new EmoticonDownloadDialog(context);
		ed.setCancelable(false);
		ed.setMessage(context.getString(R.string.chatting_import));
		ed.setOnButtonClickListener(new ImportCancelListener(activity, context, ed));
		ed.show();
		// run the import on its own thread
		ChatRoomManager manager = ChatRoomManager.getInstance(context);
		String path = file.getPath();
		int type = MessageContract.TYPE_TEXT;
		ImportResultListener listener = new ImportResultListener(activity, context, ed, targetRoomIdx);
		manager.importTask = new ImportTask(context, path, targetRoomIdx, type, listener);
		ImportTask task = manager.importTask;
		// The thread is stored on the task before start, so the field is already set while the
		// task runs.
		task.thread = new Thread(task);
		task.thread.start();
	}
}
