/*
 * When a dialog from MoimCreateSettingFragment is cancelled, opens MoimActivity for the given
 * moim, sets the hosting activity's result to OK and finishes that activity.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.melrevik.wibeetalk.moim.activity.MoimActivity;

final class MoimCancelListener implements DialogInterface.OnCancelListener {
    final MoimCreateSettingFragment fragment;
    final long moimIdx;

    MoimCancelListener(MoimCreateSettingFragment fragment, long moimIdx) {
        this.fragment = fragment;
        this.moimIdx = moimIdx;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Skipped when the fragment has no activity or is destroyed, since there would be no
        // activity to start from, set a result on or finish.
        if (this.fragment.getActivity() != null && !this.fragment.destroyed) {
            Intent intent = new Intent(this.fragment.getActivity(), MoimActivity.class);
            intent.putExtra("moimIdx", this.moimIdx);
            this.fragment.startActivity(intent);
            this.fragment.getActivity().setResult(Activity.RESULT_OK);
            this.fragment.getActivity().finish();
        }
    }
}
