/*
 * Handles the send menu item by resolving the content key and thumbnail key of the current page
 * and passing them to the activity's shareMedia with "image" or "video". The user info for
 * host.activity.userIdx is checked first. A missing or dropped-out user, an index outside the
 * multi-profile list or no usable default key ends the action. With a multi-profile list, the keys
 * and media type come from the entry at the page index; without one, the default profile photo and
 * its thumbnail are shared as an image.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.userobject.MultiProfile;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.List;

final class PhotoDetailShareAction implements com.melrevik.wibeetalk.tools.ItemCallback
{
    final PhotoDetailMenuClickListener host;
    final com.melrevik.wibeetalk.popupfragments.CustomAlertDialog popup;

    PhotoDetailShareAction(PhotoDetailMenuClickListener host, com.melrevik.wibeetalk.popupfragments.CustomAlertDialog dialog)
    {
        this.host = host;
        this.popup  = dialog;
    }

    @Override
    public final void onAction()
    {
        if (!host.activity.topBarEnabled)
        {
            return;
        }

        if (popup != null)
        {
            popup.dismiss();
        }

        final int position = host.activity.photoPager.getCurrentItem();
        UserInfo userInfo = UserManager.getInstance().getUserInfo(host.activity, host.activity.userIdx);

        // Returning on null here keeps the later calls on userInfo from throwing.
        if (userInfo == null || userInfo.isDropOut())
        {
            return;
        }
        else
        {
            // These checks ensure that get(position) below is in range whenever a multi-profile
            // list exists.
            if (userInfo.getMultiProfileList() != null)
            {
                if (userInfo.getMultiProfileList().size() <= position || position < 0)
                {
                    return;
                }
            }
            else if (userInfo.getDefaultProfilePhotoKey() == null || userInfo.getDefaultProfilePhotoKey().isEmpty() || userInfo.getDefaultProfilePhotoKey().equals("None"))
            {
                return;
            }
        }

        // The media type defaults to 0 (image) when only a default photo exists.
        int mediaType = userInfo.getMultiProfileList() != null ? userInfo.getMultiProfileList().get(position).getMediaType() : 0;
        // Slots stay null if no key is found, and shareMedia then receives those nulls.
        String[] keys = new String[2]; // [0]: profileKey, [1]: thumbnailKey

        if (userInfo.getMultiProfileList() != null)
        {
            // The user info is fetched again. If its list is now null, the default keys are used,
            // while the media type read above is kept.
            UserInfo latestInfo = UserManager.getInstance().getUserInfo(host.activity, host.activity.userIdx);
            List<MultiProfile> multiProfileList = latestInfo.getMultiProfileList();

            if (multiProfileList == null)
            {
                if (latestInfo.getDefaultProfilePhotoKey() != null && !latestInfo.getDefaultProfilePhotoKey().isEmpty() && !latestInfo.getDefaultProfilePhotoKey().equals("None"))
                {
                    keys[0] = latestInfo.getDefaultProfilePhotoKey();
                    keys[1] = latestInfo.getDefaultProfileThumbnailPhotoKey();
                }
            }
            else if (multiProfileList.size() > position && position >= 0)
            {
                MultiProfile profile = multiProfileList.get(position);
                if (profile != null && profile.getProfileKey() != null)
                {
                    keys[0] = profile.getProfileKey();
                    keys[1] = profile.getThumbnail();
                }
            }
        }
        else
        {
            keys[0] = userInfo.getDefaultProfilePhotoKey();
            keys[1] = userInfo.getDefaultProfileThumbnailPhotoKey();
        }

        // A media type other than 0 or 1 shares nothing.
        if (mediaType == 0) // Image
        {
            host.activity.shareMedia(keys[0], keys[1], "image");
        }
        else if (mediaType == 1) // video
        {
            host.activity.shareMedia(keys[0], keys[1], "video");
        }
    }
}
