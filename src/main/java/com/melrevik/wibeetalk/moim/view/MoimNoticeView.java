/*
 * Shows a board's notice posts as a header block with one preview row per post, toggled between
 * showing only the first post and showing all of them. setPosts stores the list and calls
 * updateView. updateView hides the whole frame when the list is empty, shows the spread button
 * only when there are two or more posts, and re-renders based on the button's selected flag.
 * expand and collapse each rebuild noticeContainer from scratch and set that flag, so the next
 * updateView keeps the same mode. Each preview row gets click and long-click listeners for its
 * post, but only while a current user exists.
 */
package com.melrevik.wibeetalk.moim.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.tools.TextSpanUtils;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

public class MoimNoticeView extends FrameLayout {
	Context context;
	
	/**
	 * Starts as an empty list, so the updateView call in the constructor hides the frame until
	 * posts are set.
	 */
	ArrayList<Post> posts = new ArrayList<Post>();

	RoundedImageView profileImage;
	TextView nameView;
	
	View spreadButton;
	TextView buttonNameView;
	
	LinearLayout noticeContainer;
	View frame;
	
	PostActionListener listener;
	
	/**
	 * A single toggle listener instance shared for the life of the view and attached to the spread
	 * button in the constructor.
	 */
	View.OnClickListener spreadClickListener = new NoticeViewToggleClickListener(this);
	
	boolean expanded = true;
	
	public MoimNoticeView(Context context) {
		super(context);
		this.context = context;
		
		View layout = LayoutInflater.from(this.context).inflate(R.layout.moim_notice_view_layout, this);
		
		profileImage = (RoundedImageView) layout.findViewById(R.id.iv_moim_notice_view_layout_profile_image);
		nameView = (TextView) layout.findViewById(R.id.tv_moim_notice_view_layout_name);
		spreadButton = layout.findViewById(R.id.ll_moim_notice_view_layout_spread_btn);
		buttonNameView = (TextView) layout.findViewById(R.id.tv_moim_notice_view_layout_button_name);
		
		noticeContainer = (LinearLayout) layout.findViewById(R.id.ll_moim_notice_view_layout_notice_container);
		
		frame = layout.findViewById(R.id.ll_moim_notice_view_layout_frame);
		
		// Corner radius of 32, converted through Global.getPixels before it is applied to the
		// avatar.
		profileImage.setCornerRadius(Global.getPixels(this.context, 32));
	
	    spreadButton.setOnClickListener(this.spreadClickListener);
	    
	    updateView();
	}
	
	public void setListener(PostActionListener listener) {
		this.listener = listener;
	}
	
	public void setPosts(ArrayList<Post> posts) {
		this.posts = posts;
		updateView();
	}
	
	private void updateView() {
		if (this.posts == null || this.posts.size() == 0) {
			this.frame.setVisibility(View.GONE);
			return;
		}
		this.frame.setVisibility(View.VISIBLE);
		
		// With a single post the collapsed view already shows everything, so a toggle would change
		// nothing and is hidden.
		if (this.posts.size() <= 1) {
			this.spreadButton.setVisibility(View.GONE);		
		}
		else {
			this.spreadButton.setVisibility(View.VISIBLE);			
		}
		
		// The selected flag outlives setPosts, so a new list is drawn in whichever mode was last
		// chosen.
		if (this.spreadButton.isSelected()) {
			this.expand();
		}
		else {
			this.collapse();
		}
	}
	
	public void expand() {
		spreadButton.setSelected(true);
		// The label names the next action: while expanded the button offers to fold, and collapse
		// switches it back to the spread text.
		buttonNameView.setText(this.context.getString(R.string.wibeetalk_moim_fold));
		
		// Old rows are removed first so repeated expand calls do not stack duplicate rows.
		noticeContainer.removeAllViews();
		for (int i = 0; i < posts.size(); i++) {
			View layout = LayoutInflater.from(this.context).inflate(R.layout.moim_notice_list_item_view_layout, null);
			
			TextView messageView = (TextView) layout.findViewById(R.id.tv_moim_notice_list_item_view_layout_notice);
			View dashLineView = layout.findViewById(R.id.view_moim_notice_list_item_view_layout_dash_line);

			Post post = posts.get(i);
			// A non-empty description is shown as link-enabled text. Otherwise the first
			// attachment's file type chooses a fixed preview string, where types 1 and 2 both give
			// the photo text. Any other type leaves the row text unset.
			if (post.getDescription() != null && !post.getDescription().isEmpty()) {
				messageView.setText(TextSpanUtils.makeLinkSpannable(this.context, post.getDescription(), false, null));
			} else if (post.getPostFileInfo() != null && post.getPostFileInfo().get(0) != null) {
				switch (post.getPostFileInfo().get(0).getFileType()) {
				case 3:
					messageView.setText(context.getString(R.string.wibeetalk_moim_post_notice_preview_video));
					break;
				case 1:
				case 2:
					messageView.setText(context.getString(R.string.wibeetalk_moim_post_notice_preview_photo));
					break;
				case 6:
					messageView.setText(context.getString(R.string.wibeetalk_moim_post_notice_preview_location));			
					break;
				case 0:
					messageView.setText(context.getString(R.string.wibeetalk_moim_post_notice_preview_emoticon));			
					break;
				}
			}
			
			// Separators go between rows only. For example, with three posts rows 0 and 1 show the
			// dash line and row 2 does not.
			if (i < posts.size() - 1) {
				dashLineView.setVisibility(View.VISIBLE);
			}
			else {
				dashLineView.setVisibility(View.GONE);
			}
			
			// In expanded mode the listeners go on the message text view, while collapse binds
			// them to the whole row layout.
			this.bindClickListeners(messageView, post); 
			noticeContainer.addView(layout);
		}
		this.noticeContainer.invalidate();
	}

	public void collapse() {
		spreadButton.setSelected(false);
		buttonNameView.setText(this.context.getString(R.string.wibeetalk_moim_spread));				
	
		noticeContainer.removeAllViews();
		// updateView already returns early on an empty list, but this guard covers direct callers
		// of collapse.
		if (posts == null || posts.size() <= 0) {
			return;
		}
		
		View layout = LayoutInflater.from(this.context).inflate(R.layout.moim_notice_list_item_view_layout, null);
		
		TextView messageView = (TextView) layout.findViewById(R.id.tv_moim_notice_list_item_view_layout_notice);
		View dashLineView = layout.findViewById(R.id.view_moim_notice_list_item_view_layout_dash_line);
	
		if (posts.get(0).getDescription() != null && !posts.get(0).getDescription().isEmpty()) {
			messageView.setText(TextSpanUtils.makeLinkSpannable(this.context, posts.get(0).getDescription(), false, null));
		} else if (posts.get(0).getPostFileInfo() != null && posts.get(0).getPostFileInfo().get(0) != null) {
			switch (posts.get(0).getPostFileInfo().get(0).getFileType()) {
			case 3:
				messageView.setText(context.getString(R.string.wibeetalk_moim_post_notice_preview_video));
				break;
			case 1:
			case 2:
				messageView.setText(context.getString(R.string.wibeetalk_moim_post_notice_preview_photo));
				break;
			case 6:
				messageView.setText(context.getString(R.string.wibeetalk_moim_post_notice_preview_location));			
				break;
			case 0:
				messageView.setText(context.getString(R.string.wibeetalk_moim_post_notice_preview_emoticon));			
				break;
			}
		}
		
		this.bindClickListeners(layout, posts.get(0));
		// Only one row is shown, so there is nothing to separate.
		dashLineView.setVisibility(View.GONE);
		noticeContainer.addView(layout);
		noticeContainer.invalidate();
	}
	
	private void bindClickListeners(final View root, final Post post) {
		if (root == null || post == null) {
			return;
		}
		else if (UserManager.getInstance().getCurrentUser() == null) {
			return;
		}
			
		root.setOnLongClickListener(new PostLongClickListener(this, post));
		root.setOnClickListener(new PostClickListener(this, post));
	}
	
	public void setExpanded(boolean expand) {
		expanded = expand;
	}
}
