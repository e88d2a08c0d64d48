/*
 * Handles taps on MultiPhotoSelectFragment's grid, acting on the fragment's mode and, in mode 2,
 * its previewMode. Mode 0 selects, first warning about animated GIFs; mode 1 selects and at once
 * returns the selected items to the calling activity; mode 3 selects a single item; mode 2 refuses
 * GIFs over 5 MB in preview mode 0 and files over 1 GB in preview mode 1. GIF test results are
 * cached on the item through resolved and checked, so each file is tested at most once.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.AnimatedImageChecker;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

import java.io.File;
import java.util.ArrayList;

final class MultiPhotoItemClickListener implements AdapterView.OnItemClickListener {
    final MultiPhotoSelectFragment fragment;

    MultiPhotoItemClickListener(MultiPhotoSelectFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MultiPhotoItem multiPhotoItem;
        // The item is fetched only after the bounds check passes, so getItem never sees a position
        // at or past getCount; taps after the fragment is destroyed are ignored.
        if (this.fragment.destroyed || this.fragment.photoAdapter.getCount() <= position || (multiPhotoItem = this.fragment.photoAdapter.getItem(position)) == null) {
            return;
        }
        if (this.fragment.mode == 0) {
            boolean isAnimatedImage;
            if (multiPhotoItem != null) {
                isAnimatedImage = multiPhotoItem.checked;
                // The GIF test runs only on the first tap of an item; later taps reuse checked.
                if (!multiPhotoItem.resolved) {
                    String sourcePath = multiPhotoItem.getFilePath();
                    multiPhotoItem.checked = AnimatedImageChecker.isGif(this.fragment.getActivity(), Uri.parse(sourcePath));
                    multiPhotoItem.resolved = true;
                    isAnimatedImage = multiPhotoItem.checked;
                }
            } else {
                isAnimatedImage = false;
            }
            // Only an unselected animated image triggers the warning, so deselecting a GIF never
            // shows it, and no warning appears while sendPending is set.
            if (!this.fragment.sendPending && multiPhotoItem != null && isAnimatedImage && !multiPhotoItem.isSelected() && this.fragment.getActivity() != null) {
                PreferenceStore.getInstance();
                // Warn before selecting an animated image unless the user opted out
                if (PreferenceStore.isGifAlertEnabled(this.fragment.getActivity())) {
                    CustomAlertDialog dialog = new CustomAlertDialog(this.fragment.getActivity());
                    dialog.setMessageWithListener(this.fragment.getString(R.string.dontalk_chattingroom_picture_selected_gif_alert_message), this.fragment.getString(R.string.dontalk_capsule_keyword_tip_no_re_show), new SelectionDialogCallback(this, dialog, view, position));
                    dialog.show();
                    // Returning here leaves the selection to SelectionDialogCallback, which
                    // performs it when the user acts on the dialog.
                    MultiPhotoSelectFragment.markSendPending(this.fragment);
                    return;
                }
            }
            // A limit of 1 replaces the current selection; any other limit toggles this item in or
            // out.
            if (this.fragment.photoAdapter.selectionLimit == 1) {
                this.fragment.photoAdapter.selectSingle(position);
            } else {
                this.fragment.photoAdapter.toggleSelection(position);
            }
            this.fragment.restoreDefinitionMode();
        } else if (this.fragment.mode == 1) {
            if (this.fragment.photoAdapter.selectionLimit == 1) {
                this.fragment.photoAdapter.selectSingle(position);
            } else {
                this.fragment.photoAdapter.toggleSelection(position);
            }
            ArrayList<MultiPhotoItem> selectedItem = this.fragment.photoAdapter.getSelectedItems();
            // When the tap leaves nothing selected, for example by toggling off the only selected
            // item, a toast is shown and the activity stays open.
            if (selectedItem.size() <= 0) {
                Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.multiphoto_notchoice), Toast.LENGTH_SHORT).show();
                return;
            }
            // The list goes back on the activity's own launching Intent under multiPhotoInfoList,
            // which works because MultiPhotoItem is Serializable.
            Intent intent = this.fragment.getActivity().getIntent();
            intent.putExtra("multiPhotoInfoList", selectedItem);
            this.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            this.fragment.getActivity().finish();
        } else if (this.fragment.mode == 3) {
            this.fragment.photoAdapter.selectSingle(position);
        } else if (this.fragment.mode == 2) {
            if (this.fragment.previewMode == 0) {
                boolean isAnimatedImage = false;
                if (multiPhotoItem != null) {
                    isAnimatedImage = multiPhotoItem.checked;
                    if (!multiPhotoItem.resolved) {
                        String sourcePath = multiPhotoItem.getFilePath();
                        multiPhotoItem.checked = AnimatedImageChecker.isGif(this.fragment.getActivity(), Uri.parse(sourcePath));
                        multiPhotoItem.resolved = true;
                        isAnimatedImage = multiPhotoItem.checked;
                    }
                }
                if (multiPhotoItem != null && isAnimatedImage) {
                    // 5242880 bytes is 5 × 1024 × 1024, so a 6 MB GIF gets a dialog and stays
                    // unselected while a 4 MB one is toggled.
                    if (new File(multiPhotoItem.getFilePath()).length() > 5242880L) {
                        CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
                        dialog.setMessageWithButtons(fragment.getString(R.string.wibeetalk_moim_posting_gif_max_size_caution), null, null);
                        dialog.show();
                        return;
                    }
                }
                this.fragment.photoAdapter.toggleSelection(position);
                this.fragment.restoreDefinitionMode();
            } else if (this.fragment.previewMode == 1) {
                // A null path gives -1, which is under the limit, so the item is still selected.
                long fileSize = multiPhotoItem.getFilePath() != null ? new File(multiPhotoItem.getFilePath()).length() : -1;
                // 1073741824 bytes is 1024³; without a live activity no dialog can be built, so an
                // oversized file is then selected.
                if (fileSize > 1073741824L && fragment.getActivity() != null) {
                    CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
                    dialog.setMessageWithButtons(fragment.getString(R.string.wibeetalk_moim_posting_video_upload_max_size), null, null);
                    dialog.show();
                    return;
                }
                this.fragment.photoAdapter.selectSingle(position);
            }
        }
    }
}
