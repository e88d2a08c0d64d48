/*
 * Opens AI counseling for the single category item given at construction when the bound view is
 * clicked.
 */
package com.cyritro.smart.counseling;

import android.view.View;

import com.cyritro.smart.counseling.data.AiCategoryItem;

/**
 * AI 바로가기 클릭 ({@code openAiCounseling} 위임).
 */
@SuppressWarnings("unused")
final class ProfileRightItemClickListener implements View.OnClickListener {

    final CounselingProfileActivity activity;
    final AiCategoryItem item;

    ProfileRightItemClickListener(CounselingProfileActivity activity, AiCategoryItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(android.view.View v) {
        // Clicks that arrive once the profile activity's finished flag is set do nothing.
        if (activity.finished) return;
        activity.openAiCounseling(item);
    }
}
