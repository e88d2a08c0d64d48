/*
 * Handles the set-background menu item. It moves the multi-profile entry on the current page to
 * the front of a copied list and sends that list to UserManager.updateProfile, with
 * PhotoDetailResultHandler taking the result. Back presses are blocked and the progress bar is
 * shown before the list is built.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.userobject.MultiProfile;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.List;

final class PhotoDetailSetBackgroundAction implements com.melrevik.wibeetalk.tools.ItemCallback
{
    final PhotoDetailMenuClickListener host;
    final com.melrevik.wibeetalk.popupfragments.CustomAlertDialog popup;

    PhotoDetailSetBackgroundAction(PhotoDetailMenuClickListener host, com.melrevik.wibeetalk.popupfragments.CustomAlertDialog dialog)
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

        // A pager index of -1 skips everything, so back presses stay unblocked and no progress bar
        // appears.
        if (host.activity.photoPager.getCurrentItem() != -1)
        {
            final int position = host.activity.photoPager.getCurrentItem();

            host.activity.backPressBlocked = true;
            host.activity.progressBar.setVisibility(View.VISIBLE);
            UserManager userManager = UserManager.getInstance();
            List<MultiProfile> multiProfileList;

            if (userManager.getUserInfo().getMultiProfileList() != null)
            {
                multiProfileList = new ArrayList<MultiProfile>(userManager.getUserInfo().getMultiProfileList());
            }
            else
            {
                multiProfileList = new ArrayList<MultiProfile>();
            }

            // Fewer than two entries, an index outside the list or a null entry leave the list
            // null, and updateProfile is still called with that null.
            if (multiProfileList.size() < 2)
            {
                multiProfileList = null;
            }
            else if (multiProfileList.size() > position && position >= 0)
            {
                // For example, entries [A, B, C] with position 2 become [C, A, B].
                final MultiProfile selectedItem = multiProfileList.get(position);
                if (selectedItem != null)
                {
                    multiProfileList.remove(position);
                    multiProfileList.add(0, selectedItem);
                }
                else
                {
                    multiProfileList = null;
                }
            }
            else
            {
                multiProfileList = null;
            }
            UserManager.getInstance().updateProfile(host.activity, null, multiProfileList, new PhotoDetailResultHandler(host.activity));
        }
    }
}
