/*
 * Shows the progress of a post being uploaded and starts that upload through the PostUploadManager
 * singleton. bind and bindWithState record the post id, post and position, and bindWithState also
 * records the upload state. Both fill in the writer's name and avatar, then call startUpload.
 * startUpload draws the current state and, only when the manager holds no pending post, hands this
 * post over and starts it. It then registers a listener object wrapping this view. updateUi maps
 * uploadState plus the progress and count fields onto the status text, progress bar, counter, and
 * retry controls.
 */
package com.melrevik.wibeetalk.moim.view;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.melrevik.wibeetalk.moim.request.PostUploadManager;
import com.melrevik.wibeetalk.moim.request.UploadState;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

public class MoimPostUploadView extends RelativeLayout implements PreferenceManager.OnActivityDestroyListener{
	
	ExpandCollapseListener listener;
	Context context;
	int position = 0;
	int uploadCount = 0;
	ArrayList<PostFileInfo> fileInfos = null;
	
	Post post;
	/**
	 * Starts at UploadState.INITIAL; bind leaves it as it is, and bindWithState overwrites it.
	 */
	int uploadState = UploadState.INITIAL;
	
	RoundedImageView profileImage;
	TextView writerName;
	
	boolean destroyed = false;
	long postId;
	int uploadTimeout = 10000;
	
	TextView statusView;
	TextView countView;
	ProgressBar progressBar;
	View cancelButton;
	
	View retryButton;
	View retryDivider;
	
	/**
	 * Value given to progressBar.setProgress in the two in-progress display cases.
	 */
	int progress = 0;
	/**
	 * uploadedCount and totalCount are shown in the counter as "uploaded/total", for example
	 * "2/5".
	 */
	int uploadedCount = 0;
	int totalCount = 0;
	
	public void setListener(ExpandCollapseListener listener) {
		this.listener = listener;
	}

	public MoimPostUploadView(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}
	
	public MoimPostUploadView(Context context, AttributeSet attr, int defaultStyle) {
		super(context, attr, defaultStyle);
		this.context = context;
		
		View layout = LayoutInflater.from(this.context).inflate(R.layout.moim_post_upload_view_layout, this);
		
		profileImage = (RoundedImageView) layout.findViewById(R.id.iv_moim_post_upload_view_layout_writer_image);
		writerName = (TextView) layout.findViewById(R.id.tv_moim_post_upload_view_layout_writer);
		
		countView = (TextView) layout.findViewById(R.id.tv_moim_post_upload_view_layout_count);
		statusView = (TextView) layout.findViewById(R.id.tv_moim_post_upload_view_layout_work_comment);
		
		progressBar = (ProgressBar)layout.findViewById(R.id.pb_moim_post_upload_view_layout_progressBar);
		cancelButton = layout.findViewById(R.id.ll_moim_post_upload_view_layout_cancel_btn);
		retryButton = layout.findViewById(R.id.ll_moim_post_upload_view_layout_retry_btn);
		retryDivider = layout.findViewById(R.id.view_moim_post_upload_view_layout_retry_btn_divider);
		
		profileImage.setCornerRadius(Global.getPixels(this.context, 32.f));
		
		// Draws a light grey border, 1 unit wide after Global.getPixels conversion, around the
		// rounded avatar.
		profileImage.setBorderColor(Color.parseColor("#e3e3e3"));
		profileImage.setBorderWidth(Global.getPixels(this.context, 1));
		
		cancelButton.setOnClickListener(new PostUploadBackClickListener(this));
		retryButton.setOnClickListener(new PostUploadSubmitClickListener(this));
	}
	
	public MoimPostUploadView(Context context) {
		this(context, null);
	}
	
	public void bind(long postId, Post obj, int position) {
		this.postId = postId;
		post = obj;
		this.position = position;
		
		// The writer is looked up by the post's user index, and both the name and the avatar come
		// from this one UserInfo.
		UserInfo user = UserManager.getInstance().getUserInfo(this.context, post.getUseridx());
		String name = user.getUserName(this.context);
		UserManager.getInstance().loadProfileImage(this.context, this.profileImage, user);
		
		this.writerName.setText(name);
		
		startUpload();
	}
	
	/**
	 * Same as bind, except the supplied state is stored first so that updateUi and the start
	 * decision in startUpload both see it.
	 */
	public void bindWithState(long postId, Post obj, int position, int uploadState) {
		this.postId = postId;
		post = obj;
		this.position = position;
		this.uploadState = uploadState;
		
		UserInfo user = UserManager.getInstance().getUserInfo(this.context, post.getUseridx());
		String name = user.getUserName(this.context);
		UserManager.getInstance().loadProfileImage(this.context, this.profileImage, user);

		writerName.setText(name);
		
		startUpload();
	}
	
	private void startUpload() {
		// The UI is drawn before the manager is consulted, so the view shows its state even when
		// no upload is started.
		updateUi();
		
		// The manager holds one post at a time; if one is already pending, this view only attaches
		// its listener to the running upload.
		if (PostUploadManager.getInstance().hasPendingPost() == false) {
			// A RESUMED post is handed over together with its state through setPost; any other
			// state goes through setPendingPost.
			if (uploadState == UploadState.RESUMED) {
				PostUploadManager.getInstance().setPost(context, post, position, uploadState);
				PostUploadManager.getInstance().startUpload();
			}
			else {
				PostUploadManager.getInstance().setPendingPost(context, post, position);
				PostUploadManager.getInstance().startUpload();
			}
		}
		
		// Registered after the start decision on every path, including when nothing new was
		// started.
		PostUploadManager.getInstance().setListener(new UploadProgressListener(this));
	}
	
	public void updateUi() {
		// Everything optional is hidden and the default status text is set first, so each case
		// below only turns on what it needs.
		retryButton.setVisibility(GONE);
		retryDivider.setVisibility(GONE);
		
		progressBar.setVisibility(View.GONE);
		countView.setVisibility(View.GONE);
		
		// The lookup below indexes with uploadState - 1, so uploadState must be at least 1 or the
		// array access fails.
		statusView.setText(context.getString(R.string.wibeetalk_moim_post_uploading));
		
		// the upload state is looked up in the switch map to pick its display case
		switch (UploadStateSwitch.cases[uploadState - 1]) {
		case 1:
			retryButton.setVisibility(GONE);
			retryDivider.setVisibility(GONE);
			countView.setText("");
			
			progressBar.setVisibility(View.VISIBLE);
			break;
		// This case resets the bar to 0 but shows the counter; the next two cases show the stored
		// progress, and case 6 fills the bar to 100.
		case 3:
			progressBar.setProgress(0);
			countView.setText(String.format("%1$d/%2$d", uploadedCount, totalCount));
			
			progressBar.setVisibility(View.VISIBLE);
			countView.setVisibility(View.VISIBLE);
			break;		
		case 4:
			progressBar.setProgress(progress);
			countView.setText(String.format("%1$d/%2$d", uploadedCount, totalCount));
			
			progressBar.setVisibility(View.VISIBLE);
			countView.setVisibility(View.VISIBLE);
			break;
		case 5:
			progressBar.setProgress(progress);
			countView.setText(String.format("%1$d/%2$d", uploadedCount, totalCount));
			
			progressBar.setVisibility(View.VISIBLE);
			countView.setVisibility(View.VISIBLE);
			break;
		case 6:
			progressBar.setProgress(100);
			countView.setText(String.format("%1$d/%2$d", uploadedCount, totalCount));
			
			progressBar.setVisibility(View.VISIBLE);
			countView.setVisibility(View.VISIBLE);
			break;		
		// Hides both the bar and the counter; notifyUploadFinished treats this same case as the
		// one that triggers onExpand.
		case 7:
			progressBar.setVisibility(View.GONE);
			countView.setVisibility(View.GONE);
			break;
		// The failure case hides the bar, swaps in the failure text, and shows the retry button
		// with its divider.
		case 8:
			progressBar.setProgress(0);
			progressBar.setVisibility(View.GONE);
			statusView.setText(context.getString(R.string.wibeetalk_moim_post_upload_fail));
			
			retryButton.setVisibility(VISIBLE);
			retryDivider.setVisibility(VISIBLE);
			break;
		}
		// A zero total hides the counter even in cases that made it visible, so "0/0" is never
		// shown.
		if (totalCount == 0) {
			countView.setVisibility(View.GONE);
		}
		progressBar.invalidate();
	}

	/**
	 * Calls getInstance only to create the upload manager singleton ahead of the first bind.
	 */
	public static void initUploader() {
		PostUploadManager.getInstance();
	}
	
	@Override
	public void onActivityDestroy() {
		destroyed = true;
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	/**
	 * Uses the same state lookup as updateUi. Only case 7 calls listener.onExpand, and only when a
	 * listener is set; every other state does nothing.
	 */
	static void notifyUploadFinished(MoimPostUploadView view) {
		switch (UploadStateSwitch.cases[view.uploadState - 1]) {
		case 7:
			if (view.listener != null) {
				view.listener.onExpand();
			}
			break;
		default:
			break;
		}
	}
}
