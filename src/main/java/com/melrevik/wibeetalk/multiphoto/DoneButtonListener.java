/*
 * Done-button handler for the multi-photo pager fragment. While any async task is pending, it
 * shows a blocking view, posts FinishSelectionRunnable after 200 ms and returns. Otherwise it
 * copies each page's edited result into the matching item and locks that item. The finished list
 * then goes to the fragment's callback if one is set, or back to the calling activity as an OK
 * result, which also finishes the activity.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class DoneButtonListener implements View.OnClickListener {
    final MultiPhotoSelectViewPagerMainFragment fragment;

    DoneButtonListener(MultiPhotoSelectViewPagerMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // wait until pending work is finished before completing the selection
        if (fragment.asyncTasks.size() > 0) {
            fragment.blockView.setVisibility(View.VISIBLE);
            fragment.handler.postDelayed(new FinishSelectionRunnable(this), 200);

            return;
        }

        // The loop indexes pageItems and items with the same i, so items needs at least as many
        // entries as pageItems, in the same order.
        for (int i = 0; i < fragment.pageItems.size(); i++) {
            MultiPhotoInfo pageItem = fragment.pageItems.get(i);
            if (pageItem.thumbnailUri != null) {
                fragment.items.get(i).setFilePath(pageItem.thumbnailUri);
                fragment.items.get(i).lock();
            } else if (pageItem.title != null && !pageItem.title.equals(fragment.items.get(i).getFilePath())) {
                fragment.items.get(i).setFilePath(pageItem.title);
                fragment.items.get(i).lock();
            }
        }

        if (fragment.callback != null) {
            fragment.callback.onSelectionChanged(fragment.items);
        } else {
            Intent intent = fragment.getActivity().getIntent();
            intent.putExtra("multiPhotoInfoList", fragment.items);
            intent.putExtra("multiPhotoInfoListDefinitonMode", fragment.position);
            fragment.getActivity().setResult(
                    Activity.RESULT_OK, intent);
            fragment.getActivity().finish();
        }
    }
}
