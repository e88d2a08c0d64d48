/*
 * Shows a dialog about one member of a moim: it looks the member up by userIdx, shows their avatar
 * and name, and wires two check rows, cancel, OK and a tap on the outside area. Each listener
 * object is handed this fragment, so the listeners work on the views and indexes held in its
 * fields. The initial checked state of each check row is kept as the string tag of its ImageView.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

public class MoimMemberOutingFragment extends Fragment {

    RoundedImageView profileImage;
    TextView nameText;

    View foreverOutingButton;
    View deleteAllPostButton;
    ImageView foreverOutingCheckBox;
    ImageView removeAllPostCheckBox;

    View cancelButton;
    View okButton;

    View progressBar;

    View outsideView;

    /**
     * Set only by the three-argument constructor; with the empty constructor userIdx stays null
     * and onCreateView returns the bare layout with no data and no listeners.
     */
    long moimIdx;
    String userIdx;

    ConfirmResultListener outingListener;

    public MoimMemberOutingFragment() {
    }

    public MoimMemberOutingFragment(long moimIdx, String userIdx, ConfirmResultListener outingListener) {
        this.moimIdx = moimIdx;
        this.userIdx = userIdx;
        this.outingListener = outingListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.moim_member_outing_dialog_layout, container, false);
        // Setting even a null listener makes the root clickable, so taps on empty parts of the
        // dialog are consumed instead of reaching views underneath.
        root.setOnClickListener(null);

        profileImage = (RoundedImageView) root.findViewById(R.id.rl_moim_member_outing_dialog_laoyut_user_profile_img);
        profileImage.setVisibility(View.VISIBLE);
        nameText = (TextView) root.findViewById(R.id.tv_moim_member_outing_dialog_laoyut_user_profile_name);
        nameText.setVisibility(View.VISIBLE);

        foreverOutingButton = root.findViewById(R.id.ll_moim_member_outing_dialog_laoyut_forever_outing_btn);
        deleteAllPostButton = root.findViewById(R.id.ll_moim_member_outing_dialog_laoyut_delete_all_post_btn);
        foreverOutingCheckBox = (ImageView) root.findViewById(R.id.iv_moim_member_outing_dialog_laoyut_forever_outing_check_box);
        removeAllPostCheckBox = (ImageView) root.findViewById(R.id.iv_moim_member_outing_dialog_laoyut_remove_all_post_check_box);

        cancelButton = root.findViewById(R.id.tv_moim_member_outing_dialog_cancel);
        okButton = root.findViewById(R.id.tv_moim_member_outing_dialog_ok);

        progressBar = root.findViewById(R.id.custom_progressbar);

        outsideView = root.findViewById(R.id.view_moim_member_outing_outside);

        // Data and every listener are attached only when both the index and its UserInfo exist;
        // otherwise the dialog shows but its buttons do nothing.
        if (userIdx != null) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo(getContext(), userIdx);
            if (userInfo != null) {
                // The corner radius and border width are converted by Global.getPixels, so the
                // rounded frame scales with screen density.
                profileImage.setCornerRadius((float) Global.getPixels(getContext(), 45.0F));
                profileImage.setBorderColor(Color.parseColor("#dddddd"));
                profileImage.setBorderWidth(Global.getPixels(getContext(), 0.5F));

                // A member who has dropped out, either of this moim or overall, always gets the
                // placeholder drawable, even if a photo key exists.
                if (userInfo.isDropOut(moimIdx) || userInfo.isDropOut()) {
                    DrawableLoader.setImageView(getContext(), profileImage, "img_profile_default_t_non");
                } else {
                    // No thumbnail key means the default drawable; otherwise the photo loads
                    // through ImageLoader, with a callback that is given this fragment.
                    if (userInfo.getDefaultSmallThumbnailPhotoKey(getContext()) == null) {
                        DrawableLoader.setImageView(getContext(), profileImage, "img_profile_default_s_01");
                    } else {
                        ImageLoader.loadImage(profileImage, userInfo.getDefaultSmallThumbnailPhotoKey(getContext()), -1, -1, new MoimMemberImageLoadCallback(this));
                    }
                }

                // A null or empty name both fall back to the noname string.
                if (userInfo.getUserName(getContext()) == null || userInfo.getUserName(getContext()).isEmpty()) {
                    nameText.setText(getString(R.string.noname));
                } else {
                    nameText.setText(userInfo.getUserName(getContext()));
                }

                // Both rows start with the tag "false", i.e. unchecked, before their click
                // listeners are attached.
                foreverOutingCheckBox.setTag("false");
                foreverOutingButton.setOnClickListener(new MoimMemberOutingForeverCheckboxListener(this));

                removeAllPostCheckBox.setTag("false");
                deleteAllPostButton.setOnClickListener(new MoimMemberOutingDeletePostsCheckboxListener(this));

                cancelButton.setOnClickListener(new MoimMemberOutingCloseListener(this));
                okButton.setOnClickListener(new MoimMemberOutingSubmitListener(this));

                // Taps on the area outside the dialog box get their own listener, separate from
                // the cancel button's.
                outsideView.setOnClickListener(new MoimMemberOutingBackListener(this));
            }
        }

        return root;
    }
}
