/*
 * Toggles the delete-all-posts checkbox on the outing confirmation screen. Its state is stored as
 * the string tag "true" or "false" on the image view, and the on or off drawable is swapped to
 * match.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

/**
 * 확인창 - 체크박스 2 클릭 콜백
 */
final class MoimMemberOutingDeletePostsCheckboxListener implements View.OnClickListener {
    final MoimMemberOutingFragment fragment;

    MoimMemberOutingDeletePostsCheckboxListener(MoimMemberOutingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }
        // The tag must already be "true" or "false"; any other string makes the click do nothing.
        // For example, a tag of "false" becomes "true" and shows the on image.
        if (fragment.removeAllPostCheckBox.getTag().equals("false")) {
            fragment.removeAllPostCheckBox.setImageResource(R.drawable.btn_moim_checkbox01_on);
            fragment.removeAllPostCheckBox.setTag("true");
        } else if (fragment.removeAllPostCheckBox.getTag().equals("true")) {
            // The image and the tag are changed together so the stored state always matches what
            // is drawn.
            fragment.removeAllPostCheckBox.setImageResource(R.drawable.btn_moim_checkbox01_off);
            fragment.removeAllPostCheckBox.setTag("false");
        }
    }
}
