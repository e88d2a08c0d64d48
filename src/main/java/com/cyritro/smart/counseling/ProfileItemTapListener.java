/*
 * Holds an AI category item for a view and, on click, starts AI counseling for it through the
 * activity, unless the activity is already finished.
 */
package com.cyritro.smart.counseling;

import android.view.View;

import com.cyritro.smart.counseling.data.AiCategoryItem;

final class ProfileItemTapListener implements View.OnClickListener {
   final CounselingProfileActivity activity;
   final AiCategoryItem item;

   ProfileItemTapListener(CounselingProfileActivity activity, AiCategoryItem item) {
      this.activity = activity;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      if(!this.activity.finished) {
         this.activity.openAiCounseling(this.item);
      }

   }
}
