/*
 * One list screen serving four moim lists, chosen by listType: invited users, join requests,
 * emotions and sub managers. onCreateView reads moimIdx, emotionIdx and listType from the
 * arguments. It then attaches a StringListAdapter over userIds or an EmotionListAdapter over
 * emotions and starts the matching paged load through MoimCache or PostCache. Sub managers are
 * instead copied straight from the cached moim info. Rows are built by bindMemberView, and the
 * static helpers send per-user actions after showing the progress bar.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.domain.Emotion;
import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.popupfragments.MyProfilePopupFragment;
import com.melrevik.wibeetalk.popupfragments.ChatRoomType;
import com.melrevik.wibeetalk.tools.CustomSwipeRefreshLayout;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.List;

public class MoimUsersListFragment extends Fragment {

    /**
     * Set in onDestroy. loadEmotions and the static action helpers return early once it is set.
     */
    boolean destroyed = false;

    private View backButton;
    private TextView titleText;

    CustomSwipeRefreshLayout swipeLayout;
    private ListView listView;
    StringListAdapter memberAdapter;
    EmotionListAdapter emotionAdapter;
    View progressBar;

    private View footerView;
    View footerProgress;

    /**
     * moimIdx, emotionIdx and listType take the constructor values first, and onCreateView then
     * overwrites them from the arguments.
     */
    long moimIdx = -1;
    private long emotionIdx = -1;
    TextView countText;
    int listType = -1;
    private TextView actionButton;

    /**
     * Paging cursor shared by all three loaders. A manual refresh replaces it with a new PageInfo,
     * so the next request starts from that object's end cursor.
     */
    PageInfo pageInfo = new PageInfo();
    int requestCount = 0;

    /**
     * Rows for list types 0, 1 and 3. In the sub-manager case it is filled directly in
     * onCreateView before notifyDataSetChanged.
     */
    List<String> userIds = new ArrayList<>();
    List<Emotion> emotions = new ArrayList<>();

    boolean pendingRefresh = false;
    /**
     * Each loader raises this just before sending its request.
     */
    boolean loadingMore = false;

    /**
     * Set by the owner through the setters. onDestroy calls destroyListener.onDataChanged when one
     * is set.
     */
    MoimUsersListInviteListener inviteListener = null;
    MoimUsersListDestroyListener destroyListener = null;

    /**
     * Static entry that reloads the invited-user list. manual selects a pull-to-refresh load
     * instead of a further page.
     */
    static void loadInvitedUsers(MoimUsersListFragment fragment, boolean manual) {
        fragment.loadList(manual);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // The owner is notified before the base-class teardown runs; nothing is sent when no
        // listener was set.
        if (destroyListener != null) {
            destroyListener.onDataChanged();
        }
        super.onDestroy();
    }

    public final void setInviteListener(MoimUsersListInviteListener listener) {
        inviteListener = listener;
    }

    public final void setDestroyListener(MoimUsersListDestroyListener listener) {
        destroyListener = listener;
    }

    /** Used when the system rebuilds the screen; what it lists comes from the arguments. */
    public MoimUsersListFragment() {
    }

    /**
     * Puts all three values in the arguments, so an instance rebuilt through the empty constructor
     * shows the same list.
     */
    public MoimUsersListFragment(long moimIdx, long emotionIdx, int listType) {
        super();
        this.moimIdx = moimIdx;
        this.emotionIdx = emotionIdx;
        this.listType = listType;
        Bundle arguments = new Bundle();
        arguments.putLong("moimIdx", moimIdx);
        arguments.putLong("emotionIdx", emotionIdx);
        arguments.putInt("listType", listType);
        setArguments(arguments);
    }

    // listType: 0 = invited users, 1 = join requests, 2 = emotions, 3 = sub managers
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        destroyed = false;
        moimIdx = getArguments().getLong("moimIdx");
        emotionIdx = getArguments().getLong("emotionIdx");
        listType = getArguments().getInt("listType");
        View view = inflater.inflate(
                R.layout.moim_invited_user_fragment_layout, container,
                false);
        // A null listener still makes the root clickable, so taps do not reach views underneath.
        view.setOnClickListener(null);

        titleText = (TextView) view.findViewById(R.id.tv_dontalk_title_bar_text);
        countText = (TextView) view.findViewById(R.id.tv_dontalk_title_bar_subtext);

        backButton = view.findViewById(R.id.view_dontalk_title_bar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new MoimUsersListBackClickListener(this));

        actionButton = (TextView) view.findViewById(R.id.tv_dontalk_title_bar_right_text_btn);

        swipeLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.srl_moim_invited_user_fragment_layout_swipe_layout);
        swipeLayout.setOnRefreshListener(refreshListener);
        listView = (ListView) view.findViewById(R.id.lv_moim_invited_user_fragment_layout_listview);
        listView.setOnScrollListener(new MoimUsersListScrollListener(this));
        progressBar = view.findViewById(R.id.custom_progressbar);

        // The footer holds the spinner for further pages and starts hidden. It is added before
        // setAdapter, which older ListView versions require.
        footerView = inflater.inflate(R.layout.moim_search_activity_search_footer, null, false);
        footerProgress = footerView.findViewById(R.id.pb_moim_time_line_footer_view_layout_progressBar);
        footerProgress.setVisibility(View.GONE);
        listView.addFooterView(footerView);

        // Types 0, 1 and 3 share the member adapter over userIds, and type 2 uses the emotion
        // adapter over emotions. Any other listType gets no adapter and no load.
        if (listType == 0 || listType == 1 || listType == 3) {
            memberAdapter = new StringListAdapter(this, getContext(), userIds, new MoimUsersListMemberActionListener(this));
            listView.setAdapter(memberAdapter);

            if (listType == 0) {
                loadList(false);
            } else if (listType == 1) {
                loadJoinRequests(false);
            } else if (listType == 3) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(getString(R.string.add));
                actionButton.setOnClickListener(new AddManagerClickListener(this));

                // Sub managers come from the cached moim info rather than a paged request, so
                // pull-to-refresh is turned off and no loader runs.
                swipeLayout.setEnabled(false);
                userIds.addAll(MoimCache.getInstance().getMoimInfo(moimIdx).getSubManagers());
                // The count subtitle appears only when at least one sub manager exists; for
                // example, three ids show "3".
                if (userIds != null && !userIds.isEmpty()) {
                    countText.setText(String.valueOf(userIds.size()));
                    countText.setVisibility(View.VISIBLE);
                } else {
                    countText.setVisibility(View.GONE);
                }
                memberAdapter.notifyDataSetChanged();
            }
        } else if (listType == 2) {
            emotionAdapter = new EmotionListAdapter(this, getContext(), emotions, new MoimUsersListEmotionActionListener(this));
            listView.setAdapter(emotionAdapter);

            loadEmotions(false);
        }

        if (listType == 0) {
            titleText.setText(getString(R.string.wibeetalk_moim_member_me_invite_user));
        } else if (listType == 1) {
            titleText.setText(getString(R.string.wibeetalk_moim_member_join_requested_user));
        } else if (listType == 2) {
            titleText.setText(getString(R.string.wibeetalk_moim_emotion));
        } else if (listType == 3) {
            titleText.setText(getString(R.string.wibeetalk_moim_sub_admin));
        }

        return view;
    }

    /**
     * A field initializer runs at construction, so this listener already exists when onCreateView
     * registers it on the swipe layout.
     */
    android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener = new MoimUsersListRefreshListener(this);

    /**
     * Loads invited users. A manual load resets pageInfo and shows the swipe indicator. Otherwise
     * an empty list gets the full-screen progress bar, and a list with rows gets the footer
     * spinner because the request is for a further page.
     */
    void loadList(boolean manual) {
        if (manual) {
            pageInfo = new PageInfo();
            swipeLayout.setRefreshing(true);
        } else {
            if (userIds == null || userIds.isEmpty()) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                footerProgress.setVisibility(View.VISIBLE);
            }
        }

        // PageLoadCallback receives manual, so it can tell a refresh from a further page.
        loadingMore = true;
        MoimCache.getInstance().requestInviteSend(getContext(),
                UserManager.getInstance().getMyUserIdx(),
                moimIdx,
                pageInfo.getEndCursor(),
                new PageLoadCallback(this, manual));
    }

    /**
     * Same flow as loadList but for join requests, with MoimUsersListPageCallback. Note that
     * requestJoinRequests takes moimIdx before the user id.
     */
    final void loadJoinRequests(boolean manual) {
        if (manual) {
            pageInfo = new PageInfo();
            swipeLayout.setRefreshing(true);
        } else {
            if (userIds == null || userIds.isEmpty()) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                footerProgress.setVisibility(View.VISIBLE);
            }
        }

        loadingMore = true;
        MoimCache.getInstance().requestJoinRequests(getContext(),
                moimIdx,
                UserManager.getInstance().getMyUserIdx(),
                pageInfo.getEndCursor(),
                new MoimUsersListPageCallback(this, manual));
    }

    /**
     * Does nothing without an emotion id (-1) or after destroy. It checks emotions rather than
     * userIds to choose between the progress bar and the footer spinner.
     */
    final void loadEmotions(boolean manual) {

        if (emotionIdx == -1) {
            return;
        }

        if (destroyed) {
            return;
        }

        if (manual) {
            pageInfo = new PageInfo();
            swipeLayout.setRefreshing(true);
        } else {
            if (emotions == null || emotions.isEmpty()) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                footerProgress.setVisibility(View.VISIBLE);
            }
        }

        loadingMore = true;
        PostCache.getInstance().loadEmotions(getContext(),
                emotionIdx,
                moimIdx,
                pageInfo.getEndCursor(),
                new MoimUsersListEmotionCallback(this, manual));
    }

    /**
     * Looks up the user by id and binds a row with no emotion (-1). addSize - 1 becomes the last
     * index; for example, 10 rows make position 9 the last.
     */
    public final View getMemberView(final Context context, View convertView, String useridx, int position, int addSize, final MemberActionListener listener) {

        UserInfo userInfo = UserManager.getInstance().getUserInfo(getContext(), useridx);

        return bindMemberView(context, convertView, userInfo, position, addSize - 1, -1, listener);
    }

    /**
     * Inflation and the per-type visibility setup happen only when convertView is null, so a
     * recycled row keeps the setup from its first bind. Click listeners, name, image and dividers
     * are set on every call, so a reused row is rebound to the new user.
     */
    public final View bindMemberView(final Context context, View convertView, UserInfo userInfo, int position, int lastPosition, int emotion, final MemberActionListener listener) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.moim_member_list_item_view_layout, null);

            RoundedImageView profileImage = (RoundedImageView)convertView.findViewById(R.id.iv_moim_member_list_item_view_layout_profile_img);
            profileImage.setCornerRadius((float) Global.getPixels(context, 45.0f));
            profileImage.setBorderColor(Color.parseColor("#dddddd"));
            profileImage.setBorderWidth(Global.getPixels(context, 0.5f));

            convertView.findViewById(R.id.tv_moim_member_list_item_view_layout_profile_admin_icon).setVisibility(View.GONE);

            convertView.findViewById(R.id.tv_moim_member_list_item_view_layout_new_icon).setVisibility(View.GONE);

            convertView.findViewById(R.id.tv_moim_member_list_item_view_layout_more_btn).setVisibility(View.GONE);

            TextView settingButton = (TextView)convertView.findViewById(R.id.tv_moim_member_list_item_view_layout_profile_setting_btn);

            if (listType == 0) {
                settingButton.setText(context.getText(R.string.wibeetalk_moim_invited_user_fragment_invited_cancel));
                settingButton.setVisibility(View.VISIBLE);

                convertView.findViewById(R.id.iv_moim_member_list_item_view_layout_profile_emotion).setVisibility(View.GONE);
                convertView.findViewById(R.id.ll_moim_member_list_item_view_layout_ignor_accept_btn).setVisibility(View.GONE);
                convertView.findViewById(R.id.view_moim_member_list_item_view_layout_cancel_btn).setVisibility(View.GONE);

            } else if (listType == 1) {
                convertView.findViewById(R.id.tv_moim_member_list_item_view_layout_profile_setting_btn).setVisibility(View.GONE);
                convertView.findViewById(R.id.iv_moim_member_list_item_view_layout_profile_emotion).setVisibility(View.GONE);
                convertView.findViewById(R.id.ll_moim_member_list_item_view_layout_ignor_accept_btn).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.view_moim_member_list_item_view_layout_cancel_btn).setVisibility(View.GONE);
            } else if (listType == 2) {
                convertView.findViewById(R.id.iv_moim_member_list_item_view_layout_profile_emotion).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.tv_moim_member_list_item_view_layout_profile_setting_btn).setVisibility(View.GONE);
                convertView.findViewById(R.id.ll_moim_member_list_item_view_layout_ignor_accept_btn).setVisibility(View.GONE);
                convertView.findViewById(R.id.view_moim_member_list_item_view_layout_cancel_btn).setVisibility(View.GONE);
            } else if (listType == 3) {
                convertView.findViewById(R.id.iv_moim_member_list_item_view_layout_profile_emotion).setVisibility(View.GONE);
                convertView.findViewById(R.id.tv_moim_member_list_item_view_layout_profile_setting_btn).setVisibility(View.GONE);
                convertView.findViewById(R.id.ll_moim_member_list_item_view_layout_ignor_accept_btn).setVisibility(View.GONE);
                convertView.findViewById(R.id.view_moim_member_list_item_view_layout_cancel_btn).setVisibility(View.VISIBLE);
            }
        }

        RoundedImageView profileImage = (RoundedImageView)convertView.findViewById(R.id.iv_moim_member_list_item_view_layout_profile_img);
        TextView nameText = (TextView)convertView.findViewById(R.id.tv_moim_member_list_item_view_layout_name);

        // New listener objects holding the current userInfo replace the old ones on every bind, so
        // a recycled row acts on the user it now shows.
        if (listType == 0) {
            ((TextView) convertView.findViewById(R.id.tv_moim_member_list_item_view_layout_profile_setting_btn)).setOnClickListener(new MoimUsersListCancelInviteClickListener(this, listener, userInfo));
        } else if (listType == 1) {
            ((TextView) convertView.findViewById(R.id.tv_moim_member_list_item_view_layout_ignor_btn)).setOnClickListener(new MoimUsersListRejectClickListener(this, listener, userInfo));
            ((TextView) convertView.findViewById(R.id.tv_moim_member_list_item_view_layout_accept_btn)).setOnClickListener(new MoimUsersListAcceptClickListener(this, listener, userInfo));
        } else if (listType == 2 && emotion > 0) {
            // Emotion codes 1 to 6 pick an icon, and other values leave the view's existing image.
            // Rows bound through getMemberView pass -1, so this branch is skipped for them.
            RoundedImageView emotionImage = (RoundedImageView) convertView.findViewById(R.id.iv_moim_member_list_item_view_layout_profile_emotion);
            switch (emotion) {
                case 1:
                    emotionImage.setImageResource(R.drawable.ic_moim_emotion_01);
                    break;
                case 2:
                    emotionImage.setImageResource(R.drawable.ic_moim_emotion_02);
                    break;
                case 3:
                    emotionImage.setImageResource(R.drawable.ic_moim_emotion_03);
                    break;
                case 4:
                    emotionImage.setImageResource(R.drawable.ic_moim_emotion_04);
                    break;
                case 5:
                    emotionImage.setImageResource(R.drawable.ic_moim_emotion_05);
                    break;
                case 6:
                    emotionImage.setImageResource(R.drawable.ic_moim_emotion_06);
                    break;
                default:
                    break;
            }
        } else if (listType == 3) {
            convertView.findViewById(R.id.view_moim_member_list_item_view_layout_cancel_btn).setOnClickListener(new MoimUsersListRemoveSubManagerClickListener(this, listener, userInfo));
        }

        String userName = userInfo.getUserName(getContext());
        if (userName == null || userName.isEmpty()) {
            nameText.setText(getString(R.string.noname));
        } else {
            nameText.setText(userName);
        }

        // loadProfileImage also attaches the profile click listener to the image.
        loadProfileImage(context, profileImage, userInfo, listener);

        View divider_line_1 = convertView.findViewById(R.id.view_moim_member_list_item_view_layout_divider_1);
        View divider_line_2 = convertView.findViewById(R.id.view_moim_member_list_item_view_layout_divider_2);

        // Only the last row swaps divider 1 for divider 2. With lastPosition 9, only position 9
        // shows divider 2.
        if (position == lastPosition) {
            divider_line_1.setVisibility(View.GONE);
            divider_line_2.setVisibility(View.VISIBLE);
        } else {
            divider_line_1.setVisibility(View.VISIBLE);
            divider_line_2.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Returns without doing anything when there is no image view or no user. The click listener is
     * attached before any placeholder is chosen, so dropped-out users can still be tapped.
     */
    private void loadProfileImage(final Context context, final ImageView imageView, final UserInfo userInfo, MemberActionListener listener) {
        if (imageView == null) {
            return;
        }

        if (userInfo == null) {
            return;
        }

        imageView.setOnClickListener(new MoimUsersListProfileClickListener(this, listener, userInfo));

        if (listType == 2 || listType == 3) {

            // Types 2 and 3 also treat leaving this moim as dropped out, while types 0 and 1 check
            // only the general flag.
            if (userInfo.isDropOut(moimIdx) || userInfo.isDropOut()) {
                DrawableLoader.setImageView(context, imageView, "img_profile_default_s_non");
                return;
            }
        } else {
            if (userInfo.isDropOut()) {
                DrawableLoader.setImageView(getContext(), imageView, "img_profile_default_s_non");
                return;
            }
        }

        // show the default image while the view is not bound to this user yet
        if (imageView.getTag() == null || !imageView.getTag().equals(userInfo.useridx())) {
            DrawableLoader.setImageView(getContext(), imageView, "img_profile_default_s_01");
        }

        String thumbnailPhotoKey = userInfo.getDefaultThumbnailPhotoKey(context);

        // With no thumbnail key the default image stays and no load starts.
        if (thumbnailPhotoKey == null || thumbnailPhotoKey.isEmpty()) {
            DrawableLoader.setImageView(getContext(), imageView, "img_profile_default_s_01");
            return;
        }

        // The key is read again here for the request. ProfileImageCallback is given the view and
        // the user for the loaded image.
        ImageLoader.loadImage(imageView,
                userInfo.getDefaultThumbnailPhotoKey(context),
                UserManager.thumbnailWidth,
                UserManager.thumbnailHeight,
                new ProfileImageCallback(this, imageView, userInfo));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with request code 1801 that carries an invite_user_list extra goes on.
        // Those ids are then sent to MoimCache.updateManagers with the role "subManager".
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode != 1801 || data == null) {
            return;
        }

        ArrayList<String> receivedUsers = data.getStringArrayListExtra("invite_user_list");

        if (receivedUsers == null) {
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        MoimCache.getInstance().updateManagers(getContext(),
                moimIdx,
                UserManager.getInstance().getMyUserIdx(),
                receivedUsers,
                "subManager",
                new MemberGrantResultListener(this));
    }

    /**
     * Adds the profile popup over the activity content and on the back stack, so back removes it.
     * Types 0 and 1 open it with ChatRoomType.OTHER and all other types with MOIM. Both listeners
     * are given this fragment.
     */
    static void showProfile(MoimUsersListFragment fragment, String useridx) {
        if (useridx == null || fragment.destroyed) {
            return;
        }

        MyProfilePopupFragment profileFragment = new MyProfilePopupFragment(useridx, fragment.moimIdx);
        profileFragment.setNeedsRefresh();
        if (fragment.listType != 0 && fragment.listType != 1) {
            profileFragment.setCallLocation(ChatRoomType.MOIM);
        } else {
            profileFragment.setCallLocation(ChatRoomType.OTHER);
        }
        profileFragment.setRefreshListener(new MoimUsersListProfileRefreshListener(fragment));
        profileFragment.setActionListener(new MoimUsersListProfileActionListener(fragment));
        fragment.getFragmentManager().beginTransaction().add(android.R.id.content, profileFragment, "MyProfilePopupFragment")
                .addToBackStack("MyProfilePopupFragment").commit();
    }

    /**
     * Sends a one-user "cancel" action, and the callback is given both the fragment and the user
     * id. Nothing is sent for a null id or after destroy.
     */
    static void cancelInvitation(MoimUsersListFragment fragment, String useridx) {
        if (useridx == null || fragment.destroyed) {
            return;
        }

        ArrayList<String> users = new ArrayList<>();
        users.add(useridx);
        fragment.progressBar.setVisibility(View.VISIBLE);
        MoimCache.getInstance().requestUserAction(fragment.getContext(),
                fragment.moimIdx,
                UserManager.getInstance().getMyUserIdx(),
                "cancel",
                users,
                new MoimUsersListCancelInviteCallback(fragment, useridx));
    }

    /**
     * reply is passed unchanged as the action name to MoimCache.requestMoimAction. The Activity is
     * used as the context, so a fragment without one returns first.
     */
    static void replyJoinRequest(MoimUsersListFragment fragment, String useridx, String reply) {
        if (fragment.getActivity() == null || fragment.destroyed) {
            return;
        }

        fragment.progressBar.setVisibility(View.VISIBLE);
        MoimCache.getInstance().requestMoimAction(fragment.getActivity(),
                fragment.moimIdx,
                UserManager.getInstance().getMyUserIdx(),
                reply,
                useridx,
                new MoimUsersListJoinReplyCallback(fragment, useridx));
    }

    /**
     * Sends one user to MoimCache.deleteManagers with the role "subManager", showing the progress
     * bar before the request.
     */
    static void removeSubManager(MoimUsersListFragment fragment, String useridx) {
        ArrayList<String> users = new ArrayList<>();
        users.add(useridx);
        fragment.progressBar.setVisibility(View.VISIBLE);
        MoimCache.getInstance().deleteManagers(fragment.getContext(),
                fragment.moimIdx,
                UserManager.getInstance().getMyUserIdx(),
                users,
                "subManager",
                new MoimUsersListRevokeSubManagerCallback(fragment));
    }
}
