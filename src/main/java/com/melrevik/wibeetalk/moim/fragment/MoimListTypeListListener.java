/*
 * Saves the list view type as the moim list type preference when its option is tapped, then has
 * the fragment refresh its radio buttons so the screen shows the new choice.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

/**
 * 목록 표시 방식 선택 화면 - 목록형 선택 콜백.
 */
final class MoimListTypeListListener implements View.OnClickListener {
    final MoimListTypeFragment fragment;

    MoimListTypeListListener(MoimListTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A destroyed fragment returns at once, so nothing is saved after teardown.
        if (fragment.destroyed) {
            return;
        }
        if (!Global.canClick()) {
            return;
        }
        // The activity is needed as the context for the preference write, so a detached fragment
        // skips the click.
        if (fragment.getActivity() == null) {
            return;
        }

        // 목록 표시 방식을 저장한 뒤 화면을 갱신한다.
        PreferenceStore.getInstance().setMoimListType(fragment.getActivity(), MoimListFragment.listViewType);

        // Runs only after the preference has been written.
        fragment.updateRadioButtons();
    }
}
