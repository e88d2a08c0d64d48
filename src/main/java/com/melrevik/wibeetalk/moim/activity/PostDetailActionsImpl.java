/*
 * Answers the callbacks of the post detail views by calling back into MoimPostDetailActivity.
 * Profile and more-menu clicks go to the activity's popups, and the emotion-users click stacks a
 * users list fragment. The emotion button toggles the choose panel, a file click opens
 * ImageDetailActivity over the post's files of types 1, 2 and 3, and a link click opens the URL.
 * Each handler returns early once the activity is destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.ImageDetailActivity;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.melrevik.wibeetalk.moim.fragment.MoimUsersListFragment;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoInfo;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

import java.util.ArrayList;

/**
 * Carries the detail screen's actions for the more menu, the emotion panel, opening files and
 * links.
 */
final class PostDetailActionsImpl implements PostDetailActions {
    final MoimPostDetailActivity activity;

    PostDetailActionsImpl(MoimPostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProfileClick(String userIdx) {
        if (activity.destroyed) {
            return;
        } else {
            MoimPostDetailActivity.showProfilePopup(activity, userIdx);
            return;
        }
    }

    @Override
    public final void onMoreMenuClick() {
        if (activity.destroyed) {
            return;
        } else {
            MoimPostDetailActivity.showMoreMenu(activity);
            return;
        }
    }

    @Override
    public final void onEmotionUsersClick() {
        if (activity.destroyed || activity.post == null) {
            return;
        }
        // A negative post index opens no users list.
        if (activity.post.getPostIdx() < 0L) {
            return;
        } else {
            // The fragment is added over android.R.id.content and put on the back stack under the
            // same tag, so Back removes it and leaves the detail screen beneath.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MoimUsersListFragment(activity.post.getMoimIdx(), activity.post.getPostIdx(), 2), "MoimUsersListFragment").addToBackStack("MoimUsersListFragment").commit();
            return;
        }
    }

    @Override
    public final void onEmotionButtonClick(float top) {
        if (activity.destroyed) {
            return;
        }
        // The panel is shown at top when hidden or invisible, and hidden otherwise, so repeat
        // calls toggle it.
        if (activity.emotionChooseView.getVisibility() == View.GONE || activity.emotionChooseView.getVisibility() == View.INVISIBLE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.emotionLayout.getLayoutParams();
            // top becomes the top margin of emotionLayout; the cast needs that layout's parent to
            // be a RelativeLayout.
            layoutParams.setMargins(0, (int) top, 0, 0);
            activity.emotionLayout.setLayoutParams(layoutParams);
            activity.emotionChooseView.setVisibility(View.VISIBLE);
            return;
        } else {
            activity.hideEmotionPanel();
            return;
        }
    }

    @Override
    public final void onFileClick(PostFileInfo fileInfo) {
        if (activity.destroyed || activity.postFiles == null || activity.postFiles.size() < 0 || activity.post == null) {
            return;
        }
        ArrayList<MultiPhotoInfo> photoList = new ArrayList<MultiPhotoInfo>();
        // Stays -1 when the clicked file is not among the files of types 1, 2 and 3.
        int currentPosition = -1;
        for (PostFileInfo postFile : activity.postFiles) {
            if (postFile.getFileType() != 1 && postFile.getFileType() != 2 && postFile.getFileType() != 3) {
                continue;
            }
            if (postFile.equals(fileInfo)) {
                // The index comes from the filtered list, not from postFiles; for example, with
                // files of types 1, 4 and 2 and a click on the third, currentPosition is 1.
                currentPosition = photoList.size();
            }
            MultiPhotoInfo photoInfo = new MultiPhotoInfo();
            // Each type fills different fields. Types 1 and 2 put the attach key in the uri and
            // its local path from PreferenceStore in the title. Type 2 also stores the thumb key
            // and the thumb's path. Type 3 puts the attach key in the path and the thumb's local
            // path in the display name. Status becomes 0, 2 or 1.
            switch (postFile.getFileType()) {
                default:
                    break;

                case 1:
                    photoInfo.setOriginalPath(activity.post.getUseridx());
                    photoInfo.setStatus(0);
                    photoInfo.setTitle(PreferenceStore.getMoimPostFilePath(activity, postFile.getAttachKey()));
                    photoInfo.setUri(postFile.getAttachKey());
                    break;

                case 2:
                    photoInfo.setStatus(2);
                    photoInfo.setTitle(PreferenceStore.getMoimPostFilePath(activity, postFile.getAttachKey()));
                    photoInfo.setUri(postFile.getAttachKey());
                    photoInfo.setDisplayName(PreferenceStore.getMoimPostFilePath(activity, postFile.getAttachKeyThumb()));
                    photoInfo.setAlbumName(postFile.getAttachKeyThumb());
                    break;

                case 3:
                    photoInfo.setStatus(1);
                    photoInfo.setPath(postFile.getAttachKey());
                    photoInfo.setDisplayName(PreferenceStore.getMoimPostFilePath(activity, postFile.getAttachKeyThumb()));
                    break;
            }
            // These post-wide values are set on every entry, whatever its type.
            photoInfo.setOriginalPath(activity.post.getUseridx());
            photoInfo.setDateAdded(activity.post.getPostIdx());
            photoInfo.setCaption(activity.post.getCreated());
            photoList.add(photoInfo);
        }

        // With no files of types 1, 2 or 3, nothing is launched.
        if (photoList.size() <= 0) {
            return;
        }
        activity.resetKeyboardState();
        Intent intent = new Intent(activity, ImageDetailActivity.class);
        intent.putExtra("loadMode", 4);
        intent.putExtra("multiphotolist", photoList);
        intent.putExtra("moimIdx", activity.moimIdx);
        intent.putExtra("currentPosition", currentPosition);
        // The result comes back to the activity under request code 5000.
        activity.startActivityForResult(intent, 5000);
    }

    @Override
    public final void onLinkClick(PostFileInfo fileInfo) {
        if (activity.destroyed) {
            return;
        }
        if (fileInfo.getUrlLink() != null) {
            String urlLink = fileInfo.getUrlLink();
            if (fileInfo.getUrlLink().startsWith("http://") || fileInfo.getUrlLink().startsWith("https://")) {
                activity.openUrl(urlLink);
                return;
            } else {
                activity.openUrl((new StringBuilder("http://")).append(urlLink).toString());
                return;
            }
        }
    }
}
