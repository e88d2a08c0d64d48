/*
 * Runs when the user confirms the definition alert. If the dialog's isContentLocked returns true,
 * it turns the alert off in the stored preferences, then closes the dialog and shows the selected
 * photos through the fragment held by the click listener.
 */
package com.melrevik.wibeetalk.multiphoto;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class ConfirmDialogCallback
    implements SimpleActionCallback
{

    ConfirmDialogCallback(DetailClickListener listener, CustomAlertDialog dialog)
    {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onAction()
    {
        // With no dialog, the photo step still runs.
        if(dialog != null)
        {
            if(dialog.isContentLocked())
            {
                PreferenceStore.getInstance();
                PreferenceStore.disableDefinitionAlert(listener.fragment.getContext());
            }
            dialog.dismiss();
        }
        MultiPhotoSelectFragment.showSelectedPhotos(listener.fragment);
    }

    final CustomAlertDialog dialog;
    final DetailClickListener listener;
}
