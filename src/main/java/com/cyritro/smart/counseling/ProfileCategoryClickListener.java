/*
 * Click handler bound to one CounselingData category on the profile screen; it passes that
 * category to the activity's openCounseling.
 */
package com.cyritro.smart.counseling;

import android.view.View;

import com.cyritro.smart.counseling.data.CounselingData;

/**
 * 업무 카테고리 클릭 ({@code openCounseling} 위임).
 */
final class ProfileCategoryClickListener implements View.OnClickListener {

    final CounselingProfileActivity activity;
    final CounselingData category;

    ProfileCategoryClickListener(CounselingProfileActivity activity, CounselingData category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public final void onClick(View v) {
        // Drops clicks that arrive after the activity has set finished, so nothing opens from a
        // screen that is closing.
        if (activity.finished) return;
        activity.openCounseling(category);
    }
}
