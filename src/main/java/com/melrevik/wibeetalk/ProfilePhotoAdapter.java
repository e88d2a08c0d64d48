/*
 * Renders the thumbnails on the user's own profile screen. getView reuses rows through a
 * ProfilePhotoViewHolder kept as the row's tag and sizes every row to the activity's
 * thumbnailSizePx. It then branches on the item type. Real items load their image through
 * ImageLoader with a ProfilePhotoLoadCallback. A type -1 item at position 0 shows the user's
 * default image with a plus icon and opens MyProfilePhotoClickListener when tapped.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.List;

final class ProfilePhotoAdapter extends ArrayAdapter<ProfilePhotoItem> {
    /**
     * Reassigned on every getView call, so it only points at the row being bound; each load
     * callback is given its own holder reference.
     */
    ProfilePhotoViewHolder holder;
    final MyProfileFragmentActivity activity;
    /**
     * Used only to get the LayoutInflater for new rows.
     */
    Context context;
    
    public ProfilePhotoAdapter(MyProfileFragmentActivity activity, Context context, List<ProfilePhotoItem> items) {
        super(context, R.layout.dontalk_my_profile_photo_item_view, items);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated, gets a holder and has both rounded image views styled once. A
        // recycled row just takes its holder back from the tag and keeps that styling.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.dontalk_my_profile_photo_item_view, parent, false);
            this.holder = new ProfilePhotoViewHolder(this.activity);
            this.holder.photoView = (RoundedImageView) convertView.findViewById(R.id.iv_dontalk_my_profile_photo_item_view_photo);
            this.holder.plusIcon = (ImageView) convertView.findViewById(R.id.iv_dontalk_my_profile_photo_item_view_plus);
            this.holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_dontalk_my_profile_photo_item_progress_bar);
            this.holder.cameraIcon = (RoundedImageView) convertView.findViewById(R.id.iv_dontalk_my_profile_photo_item_view_camera);
            convertView.setTag(this.holder);
            this.holder.photoView.setCornerRadius((float) this.activity.thumbnailSizePx);
            this.holder.photoView.setBorderColor(this.activity.getResources().getColor(R.color.dontalk_divide_line));
            this.holder.photoView.setBorderWidth(Global.getPixels(this.activity.getApplicationContext(), 0.5f));
            this.holder.cameraIcon.setCornerRadius((float) this.activity.thumbnailSizePx);
            this.holder.cameraIcon.setBorderColor(this.activity.getResources().getColor(R.color.dontalk_divide_line));
            this.holder.cameraIcon.setBorderWidth(Global.getPixels(this.activity.getApplicationContext(), 0.5f));
        } else {
            this.holder = (ProfilePhotoViewHolder) convertView.getTag();
        }
        ProfilePhotoItem photoItem = this.getItem(position);

        // Type 1 items show the camera overlay. Visibility is set in both branches because a
        // recycled row may still carry the overlay from an earlier item.
        if(photoItem.getType() == 1) {
        	this.holder.cameraIcon.setVisibility(View.VISIBLE);
        } else {
        	this.holder.cameraIcon.setVisibility(View.GONE);
        }
        
        if (photoItem != null) {
            // Every row is forced to a square of thumbnailSizePx on each side.
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            layoutParams.width = this.activity.thumbnailSizePx;
            layoutParams.height = this.activity.thumbnailSizePx;
            // type -1 marks the "add photo" placeholder item
            if (photoItem.getType() != -1) {
                // The plus icon is hidden explicitly because this row may have been the
                // placeholder before it was recycled.
                convertView.findViewById(R.id.iv_dontalk_my_profile_photo_item_view_plus).setVisibility(View.GONE);

                // The tag is the item's index, shifted past the leading placeholder only while the
                // multi-profile list has fewer than 10 entries. With 4 entries, position 3 is
                // tagged 2. With a null list or 10 or more entries, position 3 stays 3.
                if (UserManager.getInstance().getMyInfo().getMultiProfileList() == null || UserManager.getInstance().getMyInfo().getMultiProfileList().size() >= 10)
                    this.holder.photoView.setTag(position);
                else
                    this.holder.photoView.setTag(position - 1);
                // "no_thumbnail" items get the default movie icon directly, with no load and no
                // progress bar.
                if ("no_thumbnail".equals(photoItem.getPhotoUrl())) {
                    this.holder.photoView.setImageResource(R.drawable.profile_default_movie_icon);
                } else {
                    // The progress bar is shown before loading; ProfilePhotoLoadCallback receives
                    // the holder with it.
                    this.holder.progressBar.setVisibility(View.VISIBLE);
                    String url = photoItem.getPhotoUrl();
                	ImageLoader.loadImage(this.holder.photoView, url, UserManager.thumbnailWidth, UserManager.thumbnailHeight, new ProfilePhotoLoadCallback(this.activity, this.holder));
                }
            } else if (position == 0) {
                UserInfo uinfo = UserManager.getInstance().getMyInfo();
                this.holder.plusIcon.setVisibility(View.VISIBLE);
                // A null key and an empty or "None" key lead to the same image. Active users get a
                // background chosen from their user index; dropped-out users get the fixed "non"
                // image and lose the plus icon.
                if (uinfo.getDefaultProfilePhotoKey() == null) {
                	if(!uinfo.isDropOut())
                		DrawableLoader.setImageView(this.activity, this.holder.photoView, Global.chooseDefaultThumbBackground(Global.Int(uinfo.useridx())));
                	else {
                		DrawableLoader.setImageView(this.activity, this.holder.photoView, "img_profile_default_s_non");
                		this.holder.plusIcon.setVisibility(View.GONE);
                	}
                } else if (uinfo.getDefaultProfilePhotoKey().isEmpty() || uinfo.getDefaultProfilePhotoKey().equals("None")) {
                	if(!uinfo.isDropOut())
                		DrawableLoader.setImageView(this.activity, this.holder.photoView, Global.chooseDefaultThumbBackground(Global.Int(uinfo.useridx())));
                	else {
                		DrawableLoader.setImageView(this.activity, this.holder.photoView, "img_profile_default_s_non");
                		this.holder.plusIcon.setVisibility(View.GONE);
                	}
                } else {
                    // When a default photo key is present, the placeholder shows the add-profile
                    // graphic.
                    this.holder.photoView.setImageResource(R.drawable.friend_bg_profile_add);
                }
                this.holder.photoView.setOnClickListener(new MyProfilePhotoClickListener(this.activity));
            }
        }
        return convertView;
    }
}
