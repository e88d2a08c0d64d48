/*
 * Runs when the user acts on the GIF warning from MultiPhotoItemClickListener: it may turn the
 * warning off, closes the dialog, then performs the selection the tap deferred, using the
 * listener's single-versus-toggle rule.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class SelectionDialogCallback implements SimpleActionCallback {
    final MultiPhotoItemClickListener parent;
    final CustomAlertDialog dialog;
    final View view;
    final int position;

    SelectionDialogCallback(MultiPhotoItemClickListener parent, CustomAlertDialog dialog, View view, int position) {
        this.parent = parent;
        this.dialog = dialog;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onAction() {
        if (this.dialog != null) {
            // When isContentLocked is true the GIF alert preference is disabled, so later GIF taps
            // select without any dialog.
            if (this.dialog.isContentLocked()) {
                PreferenceStore.getInstance();
                PreferenceStore.disableGifAlert(this.parent.fragment.getActivity());
            }
            this.dialog.dismiss();
        }
        if (this.parent.fragment.photoAdapter.selectionLimit == 1) {
            this.parent.fragment.photoAdapter.selectSingle(this.position);
        } else {
            this.parent.fragment.photoAdapter.toggleSelection(this.position);
        }
        this.parent.fragment.restoreDefinitionMode();
    }
}
