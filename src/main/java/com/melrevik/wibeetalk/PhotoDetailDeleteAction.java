/*
 * Handles the delete item of the photo detail menu. It blocks back presses, dismisses the menu,
 * reads the pager's current index and sends a profile update through UserManager. For public
 * profiles it serializes the profile at that index into the "publicProfile" extra and reports to
 * PhotoDeleteCallback. Otherwise it sends a copy of the multi-profile list without that entry and
 * reports to PhotoSelectCallback, along with the index to show next. The else branches that send
 * no update clear backPressBlocked again; once an update starts, the callbacks clear it.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.view.View;

import com.melrevik.wibeetalk.userobject.MultiProfile;
import com.melrevik.wibeetalk.userobject.PublicProfile;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class PhotoDetailDeleteAction implements com.melrevik.wibeetalk.tools.ItemCallback
{
    final PhotoDetailMenuClickListener host;
    final com.melrevik.wibeetalk.popupfragments.CustomAlertDialog popup;

    PhotoDetailDeleteAction(PhotoDetailMenuClickListener host, com.melrevik.wibeetalk.popupfragments.CustomAlertDialog dialog)
    {
        this.host = host;
        this.popup  = dialog;
    }

    @Override
    public final void onAction()
    {
        // Ignored while topBarEnabled is false, for example while PhotoDetailPageListener reports
        // the pager is being dragged.
        if (!host.activity.topBarEnabled)
        {
            return;
        }

        final Context context = host.activity;
        // Set before any request so PhotoDetailBackClickListener cannot close the screen while the
        // update is in flight.
        host.activity.backPressBlocked = true;

        if (popup != null)
        {
            popup.dismiss();
        }

        final int position = host.activity.photoPager.getCurrentItem();

        if (position == -1)
        {
            return;
        }

        if (host.activity.photoItems.size() <= 0)
        {
            return;
        }

        final int nextPosition;

        // nextPosition is the index to show after removal. With 3 items and position 1 it stays 1,
        // which in the shortened list holds the item that followed the deleted one. A position
        // past the end clamps to the last index, so position 5 with 3 items gives 2.
        if (position <= host.activity.photoItems.size() - 1)
        {
            nextPosition = position;
        }
        else if (host.activity.photoItems.size() > 0)
        {
            nextPosition = host.activity.photoItems.size() - 1;
        }
        else // host.activity.photoItems.size() should be always greater than 0, because photoItems.size() <= 0 is dealt above
        {
            nextPosition = -1;
        }

        // Public branch: a null profile at the index sends nothing and unblocks back presses.
        if (host.activity.profileType == PostVisibility.PUBLIC)
        {
            PublicProfile publicProfile = UserManager.getInstance().getPublicProfile(position);

            if (publicProfile != null)
            {
                host.activity.progressBar.setVisibility(View.VISIBLE);
                String json = UserManager.getInstance().toJson(publicProfile);
                HashMap<String, Object> extras = new HashMap<String, Object>();
                extras.put("publicProfile", json);
                UserManager.getInstance().updateProfile(context, extras, null, new PhotoDeleteCallback(this, context));

            }
            else
            {
                host.activity.backPressBlocked = false;
            }
        }
        else
        {
            UserManager userManager = UserManager.getInstance();
            List<MultiProfile> multiProfileList;

            // The list is copied so the removal below leaves the list returned by getUserInfo()
            // untouched.
            if (userManager.getUserInfo().getMultiProfileList() != null)
            {
                multiProfileList = new ArrayList<MultiProfile>(userManager.getUserInfo().getMultiProfileList());
            }
            else
            {
                multiProfileList = new ArrayList<MultiProfile>();
            }

            // An index outside the list turns the list into null, which skips the update; position
            // 3 with 3 profiles is one such case.
            if (multiProfileList.size() <= position || position < 0)
            {
                multiProfileList = null;
            }
            else
            {
                multiProfileList.remove(position);
            }

            if (multiProfileList != null)
            {
                host.activity.progressBar.setVisibility(View.VISIBLE);
                // PhotoSelectCallback keeps nextPosition so the pager can move there once the
                // update succeeds.
                UserManager.getInstance().updateProfile(context, null, multiProfileList, new PhotoSelectCallback(this, context, nextPosition));
            }
            else
            {
                host.activity.backPressBlocked = false;
            }
        }
    }
}
