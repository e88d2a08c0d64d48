/*
 * Opens a download dialog for the media on the current photo-detail page when the save menu item
 * is chosen. It reads the pager's current index, uses that item's status to choose the image or
 * video path, and then takes a key from the user's info. An image uses the multi-profile entry at
 * that index, or else the default photo key. A video needs a multi-profile entry at that index
 * whose own media type is 1. When no key qualifies, no dialog appears. Host and popup are supplied
 * by the menu listener that builds this item.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.userobject.MultiProfile;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class PhotoDetailDownloadAction implements com.melrevik.wibeetalk.tools.ItemCallback
{
    final PhotoDetailMenuClickListener host;
    final com.melrevik.wibeetalk.popupfragments.CustomAlertDialog popup;

    PhotoDetailDownloadAction(PhotoDetailMenuClickListener host, com.melrevik.wibeetalk.popupfragments.CustomAlertDialog dialog)
    {
        this.host = host;
        this.popup  = dialog;
    }

    @Override
    public final void onAction()
    {
        // While the top bar is disabled the action returns before dismissing, so the menu popup
        // stays open.
        if (!host.activity.topBarEnabled)
        {
            return;
        }

        if (popup != null)
        {
            popup.dismiss();
        }

        // The same index selects both the pager item and the multi-profile entry.
        final int position = host.activity.photoPager.getCurrentItem();
        int mediaType = host.activity.photoItems.get(position).getStatus(); // mediaType: 0(image)|1(video)

        if(mediaType == 0) // Image
        {
            UserInfo userInfo = UserManager.getInstance().getUserInfo(host.activity, host.activity.userIdx);
            // If a multi-profile list has an entry for this page it wins; otherwise the default
            // photo is used.
            if (userInfo.getMultiProfileList() != null && userInfo.getMultiProfileList().size() > position)
            {
                ContentsDownloadDialog d = new ContentsDownloadDialog();
                // The position is range-checked above, as in the video path.
                d.addImage(userInfo.getMultiProfileList().get(position).getProfileKey());
                // The download dialog is attached under the fragment tag "popup".
                d.show(host.activity.getSupportFragmentManager(), "popup");
            }
            else if(userInfo.getDefaultProfilePhotoKey() != null && !userInfo.getDefaultProfilePhotoKey().isEmpty() && !userInfo.getDefaultProfilePhotoKey().equals("None") )
            {
                ContentsDownloadDialog d = new ContentsDownloadDialog();
                d.addImage(userInfo.getDefaultProfilePhotoKey());
                d.show(host.activity.getSupportFragmentManager(), "popup");
            }
        }
        else if(mediaType == 1) // video
        {
            UserInfo userInfo = UserManager.getInstance().getUserInfo(host.activity, host.activity.userIdx);
            MultiProfile mProfile;
            // A missing or too-short list leaves mProfile null, so the video path ends without a
            // dialog.
            if (userInfo.getMultiProfileList() != null)
            {
                if (userInfo.getMultiProfileList().size() > position)
                {
                    mProfile = userInfo.getMultiProfileList().get(position);
                }
                else
                {
                    mProfile = null;
                }
            }
            else
            {
                mProfile = null;
            }

            // The entry's own media type must also be 1, so a page flagged as video whose entry is
            // an image gets no dialog.
            if (mProfile != null && mProfile.getMediaType() == 1 && mProfile.getProfileKey() != null)
            {
                String videoKey = mProfile.getProfileKey();

                ContentsDownloadDialog d = new ContentsDownloadDialog();
                d.addVideo(videoKey);
                d.show(host.activity.getSupportFragmentManager(), "popup");
            }
        }
    }
}
