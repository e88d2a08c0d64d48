package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class DetailClickListener
    implements android.view.View.OnClickListener
{

    DetailClickListener(MultiPhotoSelectFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        if(fragment.destroyed)
            return;
        PreferenceStore.getInstance();
        // When the stored flag is set and definitionMode is 1, a confirmation dialog is shown
        // first, and its callback runs the same showSelectedPhotos step. Otherwise the step runs at
        // once.
        if(PreferenceStore.isDefinitionAlertEnabled(fragment.getContext()) && fragment.definitionMode == 1)
        {
            CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
            dialog.setMessageWithListener(fragment.getString(R.string.dontalk_edit_original_size_image_alert_message), fragment.getString(R.string.dontalk_capsule_keyword_tip_no_re_show), new ConfirmDialogCallback(this, dialog));
            dialog.show();
        } else
        {
            MultiPhotoSelectFragment.showSelectedPhotos(fragment);
        }
    }

    final MultiPhotoSelectFragment fragment;
}
