/*
 * Shows a popup card for a moim: image, name, member count, description, a private marker, buttons
 * chosen by the viewer's relation to the moim, and optionally who sent an invitation. The moim
 * data is either passed in as MoimInfo or taken from MoimCache by moimIdx; when it is absent,
 * requestMoimInfo asks the cache to fetch it, with a callback given this fragment. onCreateView
 * and onConfigurationChanged follow the same order: inflate, request if needed, bindViews, then
 * updateView, which needs the fields bindViews fills. The arguments carry moimIdx and the
 * invitation as JSON, so a rebuilt popup can show the same moim.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.domain.InviteInfo;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

public class MoimPopupFragment extends Fragment {

    ImageView moimImage;
    RoundedImageView inviteUserImage;

    TextView leftButton;
    TextView rightButton;

    private ImageView favoriteButton;
    private View lookAroundButton;
    private View privateLogo;
    private TextView moimName;
    private TextView moimDescription;
    private TextView memberCount;
    private TextView inviteUserText;

    /**
     * Stays null until passed in or copied from the cache by updateView; once set, updateView uses
     * it and does not read the cache again.
     */
    MoimInfo moimInfo = null;

    boolean destroyed = false;

    /**
     * Only matters for a moim whose type is 1; other types always hide the look-around button.
     */
    private boolean showLookAround = true;

    InviteInfo inviteInfo;
    long moimIdx;
    /**
     * requestMoimInfo only calls showProgress if this was set before onCreateView runs.
     */
    MoimPopupActionListener popupListener;

    /**
     * Used when the system rebuilds the popup: moimIdx and inviteInfo come from the arguments.
     * Without arguments moimIdx stays 0, not -1, so updateView does not skip it.
     */
    public MoimPopupFragment() {}

    public MoimPopupFragment(long moimIdx) {
        this.moimIdx = moimIdx;
        // Kept in the arguments too, so a popup that the system rebuilds shows the same moim.
        Bundle arguments = new Bundle();
        arguments.putLong("moimIdx", moimIdx);
        setArguments(arguments);
    }

    public MoimPopupFragment(MoimInfo moimInfo, InviteInfo inviteInfo) {
        this.moimInfo = moimInfo;
        if (this.moimInfo != null) {
            // A null MoimInfo leaves moimIdx at 0.
            this.moimIdx = this.moimInfo.getMoimIdx();
        }

        this.inviteInfo = inviteInfo;
        // The moim's info comes back from the cache, or is requested again, by its index.
        Bundle arguments = new Bundle();
        arguments.putLong("moimIdx", moimIdx);
        // Gson writes a null invitation as the JSON null, which fromJson turns back into null.
        arguments.putString("inviteInfo", new Gson().toJson(inviteInfo));
        setArguments(arguments);
    }

    public final void setPopupListener(MoimPopupActionListener listener) {
        this.popupListener = listener;
    }

    public final void setShowLookAround(boolean showLookAround) {
        this.showLookAround = showLookAround;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Values from the arguments replace the constructor's fields; the MoimInfo object itself
        // is not in the arguments, so a rebuilt popup starts without it and loads it by index.
        destroyed = false;
        if (getArguments() != null) {
            moimIdx = getArguments().getLong("moimIdx");
            // With the single-index constructor there is no "inviteInfo" key, and fromJson on a
            // null string gives a null invitation.
            inviteInfo = new Gson().fromJson(getArguments().getString("inviteInfo"), InviteInfo.class);
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.moim_popup_moim_info_layout, container, false);

        // A fetch is started only when there is no MoimInfo; updateView below still runs and
        // returns early if the cache has nothing yet.
        if (moimInfo == null && getContext() != null) {
            requestMoimInfo();
        }

        bindViews(root);

        updateView();

        return root;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ViewGroup parent = (ViewGroup) getView();
        // The old views are removed and the layout is inflated again into the same root, so
        // resources for the new configuration take effect; inflate with a parent attaches to it
        // and returns the parent itself.
        parent.removeAllViewsInLayout();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ViewGroup newParent = (ViewGroup) inflater.inflate(R.layout.moim_popup_moim_info_layout, parent);

        if (moimInfo == null && getContext() != null) {
            requestMoimInfo();
        }

        bindViews(newParent);

        updateView();

        super.onConfigurationChanged(newConfig);
    }

    private void bindViews(View root) {
        // Tapping anywhere on the root closes the popup, while the frame's null listener makes it
        // clickable so taps inside the card do not reach the root.
        root.setOnClickListener(new MoimPopupCloseClickListener(this));

        View clickView = root.findViewById(R.id.rl_moim_popup_moim_info_layout_frame);
        clickView.setOnClickListener(null);

        privateLogo = root.findViewById(R.id.iv_moim_popup_moim_info_layout_private_logo);
        moimImage = (ImageView) root.findViewById(R.id.iv_moim_popup_moim_info_layout_moim_img);
        favoriteButton = (ImageView) root.findViewById(R.id.iv_moim_popup_moim_info_layout_favorite_btn);
        favoriteButton.setOnClickListener(new MoimPopupFavoriteClickListener(this));
        inviteUserImage = (RoundedImageView) root.findViewById(R.id.rl_moim_popup_moim_info_layout_invite_user_img);
        inviteUserImage.setCornerRadius((float) Global.getPixels(getActivity(), 45.0F));
        inviteUserImage.setBorderColor(Color.parseColor("#ffffff"));
        inviteUserImage.setBorderWidth(Global.getPixels(getActivity(), 1.0F));

        inviteUserText = (TextView) root.findViewById(R.id.iv_moim_popup_moim_info_layout_invite_user);
        lookAroundButton = root.findViewById(R.id.tv_moim_popup_moim_info_layout_look_around);
        lookAroundButton.setOnClickListener(new MoimPopupOpenMoimClickListener(this));
        moimName = (TextView) root.findViewById(R.id.tv_moim_popup_moim_info_layout_moim_name);
        moimDescription = (TextView) root.findViewById(R.id.tv_moim_popup_moim_info_layout_moim_description);
        memberCount = (TextView) root.findViewById(R.id.tv_moim_popup_moim_info_layout_moim_member_count);
        leftButton = (TextView) root.findViewById(R.id.tv_moim_popup_moim_info_layout_left_btn);
        leftButton.setOnClickListener(new MoimPopupButtonClickListener(this));

        rightButton = (TextView) root.findViewById(R.id.tv_moim_popup_moim_info_layout_right_btn);
        rightButton.setOnClickListener(new MoimPopupAcceptClickListener(this));
    }

    public final void updateView() {

        // moimIdx -1 means no moim and nothing is drawn.
        if (getActivity() == null || destroyed || moimIdx == -1) {
            return;
        }

        // With nothing in the cache the method returns and leaves the views unfilled; they are
        // filled only by a later call once the data is cached.
        if (moimInfo == null) {
            if (MoimCache.getInstance().getMoimInfo(moimIdx) == null) {
                return;
            }

            moimInfo = MoimCache.getInstance().getMoimInfo(moimIdx);
        }

        // Type 1 hides the private marker and may show the look-around button; any other type, or
        // missing settings, shows the marker and hides the button.
        if (moimInfo.getSettingInfo() != null && moimInfo.getSettingInfo().getMoimType() == 1) {
            privateLogo.setVisibility(View.INVISIBLE);
            if (showLookAround) {
                lookAroundButton.setVisibility(View.VISIBLE);
            } else {
                lookAroundButton.setVisibility(View.GONE);
            }
        } else {
            privateLogo.setVisibility(View.VISIBLE);
            lookAroundButton.setVisibility(View.GONE);
        }

        // This local shadows the field and is what the image callback receives.
        long moimIdx = moimInfo.getMoimIdx();

        // Clear the previous image only when the view showed another moim.
        if (moimImage.getTag() == null || !moimImage.getTag().equals(moimIdx)) {
            moimImage.setImageDrawable(null);
        }

        if (moimInfo.getMoimProfileImg() != null) {
            ImageLoader.loadImageWithOptions(moimImage, moimInfo.getMoimProfileImg(), -1, -1, true, false, new MoimPopupImageLoadCallback(this, moimIdx));
        }

        if (moimInfo.getName() != null) {
            moimName.setText(moimInfo.getName());
        }

        String countString = getString(R.string.wibeetalk_moim_popup_member_cont_iphone) + " " + moimInfo.getMemberCount();
        memberCount.setText(countString);

        if (moimInfo.getDescription() == null || moimInfo.getDescription().isEmpty()) {
            moimDescription.setVisibility(View.GONE);
        } else {
            moimDescription.setText(moimInfo.getDescription());
        }

        // invite or inviteCancel shows ignore and accept with no favorite button; joinRequest
        // shows only the invite label; join shows close plus the favorite button with its bookmark
        // state; any other status, including null, shows the request-invite label.
        if ("invite".equals(moimInfo.getRelationStatus()) || "inviteCancel".equals(moimInfo.getRelationStatus())) {
            leftButton.setText(getActivity().getString(R.string.wibeetalk_moim_popup_ignore_btn));
            leftButton.setVisibility(View.VISIBLE);

            rightButton.setText(getActivity().getString(R.string.wibeetalk_moim_popup_accept_btn));
            rightButton.setVisibility(View.VISIBLE);

            favoriteButton.setVisibility(View.GONE);

        } else if ("joinRequest".equals(moimInfo.getRelationStatus())) {
            leftButton.setText(getActivity().getString(R.string.wibeetalk_moim_popup_invite_btn));
            leftButton.setVisibility(View.VISIBLE);

            rightButton.setVisibility(View.GONE);
            favoriteButton.setVisibility(View.GONE);

        } else if ("join".equals(moimInfo.getRelationStatus())) {
            leftButton.setText(getActivity().getString(R.string.wibeetalk_moim_popup_close_btn));
            leftButton.setVisibility(View.VISIBLE);

            rightButton.setVisibility(View.GONE);
            favoriteButton.setVisibility(View.VISIBLE);

            if (moimInfo.isFavorite()) {
                favoriteButton.setImageResource(R.drawable.btn_moim_popup_ic_bookmark_on);
            } else {
                favoriteButton.setImageResource(R.drawable.btn_moim_popup_ic_bookmark_off);
            }
        } else {
            leftButton.setText(getActivity().getString(R.string.wibeetalk_moim_popup_request_invite_btn));
            leftButton.setVisibility(View.VISIBLE);

            rightButton.setVisibility(View.GONE);
            favoriteButton.setVisibility(View.GONE);
        }

        // Both invitation views are hidden first and shown again only when an inviter index
        // exists.
        inviteUserImage.setVisibility(View.GONE);
        inviteUserText.setVisibility(View.GONE);

        if (inviteInfo != null && inviteInfo.getUseridx() != null) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo(getContext(), inviteInfo.getUseridx());

            inviteUserImage.setVisibility(View.VISIBLE);

            if (userInfo.isDropOut()) {
                DrawableLoader.setImageView(getContext(), inviteUserImage, "img_profile_default_t_non");
            } else {
                // The placeholder is set only when the view last showed a different user, so
                // redrawing for the same inviter keeps the current image.
                if (inviteUserImage.getTag() == null || !inviteUserImage.getTag().equals(userInfo.useridx())) {
                    DrawableLoader.setImageView(getContext(), inviteUserImage, "img_profile_default_01");
                }

                if (userInfo.getDefaultThumbnailPhotoKey(getContext()) == null || userInfo.getDefaultThumbnailPhotoKey(getContext()).isEmpty()) {
                    DrawableLoader.setImageView(getContext(), inviteUserImage, "img_profile_default_01");
                } else {
                    ImageLoader.loadImage(inviteUserImage, userInfo.getDefaultThumbnailPhotoKey(getContext()), -1, -1, new MoimPopupProfileImageCallback(this, userInfo));
                }
            }

            inviteUserText.setVisibility(View.VISIBLE);

            // The name shown is the one in the invitation, else the user's stored name, else the
            // noname string.
            String name = null;
            if (inviteInfo.getUsername() != null) {
                name = inviteInfo.getUsername();
            } else if (userInfo.getUserName(getContext()) != null) {
                name = userInfo.getUserName(getContext());
            } else {
                name = getContext().getString(R.string.noname);
            }

            String message = null;

            // The count includes the named inviter: a count of 3 shows the name and 2 others,
            // while 1 or less uses the single-inviter text.
            if (inviteInfo.getCount() > 1) {
                message = String.format(getActivity().getString(R.string.wibeetalk_moim_popup_invite_users), name, inviteInfo.getCount() - 1);
            } else {
                message = String.format(getActivity().getString(R.string.wibeetalk_moim_popup_invite_user), name);
            }

            inviteUserText.setText(message);
        }
    }

    private void requestMoimInfo() {
        if (popupListener != null) {
            popupListener.showProgress();
        }

        MoimCache.getInstance().requestMoimDetail(getContext(), moimIdx, UserManager.getInstance().getMyUserInfo().useridx(), null, new MoimPopupJoinCallback(this));
    }
}
