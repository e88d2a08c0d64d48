/*
 * Dispatches clicks on the post detail screen by view id. Three guards run first: the activity
 * must be alive, the activity must allow that id, and Global.canClick must pass. Each id then maps
 * to one action. These are join or cancel stickers, the emoticon panel, clearing an attachment,
 * the image picker, sending a comment, the header menu, closing the emotion panel, the notice read
 * list, going back or the author profile.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.melrevik.wibeetalk.moim.fragment.MoimNoticeCheckMemberListFragment;
import com.melrevik.wibeetalk.multiphoto.ImageFolderActivity;

final class PostDetailClickListener implements View.OnClickListener {

    final MoimPostDetailActivity activity;

    PostDetailClickListener( MoimPostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v) {
        if (activity.destroyed) {
            return;
        }

        if (!MoimPostDetailActivity.isClickAllowed(activity, v.getId())) {
            return;
        }

        if (!Global.canClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.view_join_layout: {
                activity.sendSticker("join");
                break;
            }
            case R.id.view_join_request_layout: {
                activity.sendSticker("cancel");
                break;
            }
            case R.id.iv_chat_room_keyboardtool_emoticon: {
                activity.clickEmoticon(v);
                break;
            }
            case R.id.rl_moim_post_detail_fragment_layout_choose_image_layout: {
                activity.hideAttachment();
                break;
            }
            case R.id.iv_chat_room_keyboardtool_menu_icon: {
                // The keyboard is hidden before the picker opens. The picker is asked for one
                // image with GIFs allowed, and its result returns under request code 1325.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                Global.hideSoftKeyboard(activity);
                Intent intent = new Intent(activity, ImageFolderActivity.class);
                intent.putExtra("maxSelectCount", 1);
                intent.putExtra("mImageMode", 2);
                intent.putExtra("isGifEnable", true);
                activity.startActivityForResult(intent, 1325);
                break;
            }
            case R.id.iv_chat_room_keyboardtool_send: {
                // loadingMore blocks a second send while one is in progress. It is set before the
                // upload or send starts.
                if (activity.loadingMore) {
                    return;
                }

                // A send needs non-blank text, a selected file or a selected sticker; otherwise
                // the click does nothing.
                if (activity.inputEditText.getText().toString().trim().length() > 0 || activity.selectedFile != null || activity.selectedSticker != null) {
                    activity.loadingMore = true;

                    activity.resetKeyboardState();

                    // An attached file is uploaded first; the comment is submitted afterwards
                    if (activity.selectedFile != null) {
                        // The thread pool executor lets this task run alongside other AsyncTasks
                        // instead of waiting in the default serial queue.
                        new FileUploadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity.selectedFile);
                    } else {
                        MoimPostDetailActivity.sendComment(activity);
                    }
                }
                break;
            }
            case R.id.view_moim_post_detail_header_view_more_btn: {
                MoimPostDetailActivity.showMoreMenu(activity);
                break;
            }
            case R.id.view_moim_emotion_view_layout_outside: {
                activity.hideEmotionPanel();
                break;
            }
            case R.id.rl_moim_post_detail_header_view_btn_notice_read_memeber: {
                activity.resetKeyboardState();
                // The read-member list is added over the content view and placed on the back
                // stack, so Back closes it and returns here.
                MoimNoticeCheckMemberListFragment fragment = new MoimNoticeCheckMemberListFragment(activity.post.getMoimIdx(), activity.post.getPostIdx());
                activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "MoimNoticeCheckMemberListFragment").addToBackStack("MoimNoticeCheckMemberListFragment").commit();
                break;
            }
            case R.id.view_dontalk_title_bar_back: {
                activity.finish();
                break;
            }
            case R.id.ri_moim_post_detail_header_view_profile_img: {
                MoimPostDetailActivity.showProfilePopup(activity, activity.post.getUseridx());
                break;
            }
        }
    }
}
