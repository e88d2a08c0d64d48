/*
 * Finishes the picker with the selection. An empty selection shows a toast chosen by previewMode
 * and keeps the picker open. Otherwise, if removeMissingPhotos returns false, the selected items
 * and the definition mode go back to the caller as extras on the activity's own intent, with
 * RESULT_OK.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;

import java.util.ArrayList;

final class SelectDoneClickListener
    implements android.view.View.OnClickListener
{

    SelectDoneClickListener(MultiPhotoSelectFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        if(fragment.destroyed)
            return;
        ArrayList<MultiPhotoItem> selected = fragment.photoAdapter.getSelectedItems();
        if(selected.size() <= 0)
        {
            // previewMode 0 and 1 each get their own message; any other mode returns silently.
            if(fragment.previewMode == 0)
            {
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.multiphoto_notchoice), Toast.LENGTH_SHORT).show();
                return;
            }
            if(fragment.previewMode == 1)
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.wibeetalk_no_selected_video), Toast.LENGTH_SHORT).show();
            return;
        }
        // A true result keeps the picker open and sends nothing back.
        if(!fragment.removeMissingPhotos(selected))
        {
            Intent intent = fragment.getActivity().getIntent();
            intent.putExtra("multiPhotoInfoList", selected);
            intent.putExtra("multiPhotoInfoListDefinitonMode", fragment.definitionMode);
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            fragment.getActivity().finish();
        }
    }

    final MultiPhotoSelectFragment fragment;
}
