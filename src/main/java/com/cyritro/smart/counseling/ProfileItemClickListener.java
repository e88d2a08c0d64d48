/*
 * Click listener tied to one AI category item. Each click asks the activity to open AI counseling
 * for that item, except after the activity has finished.
 */
package com.cyritro.smart.counseling;

import android.view.View;

import com.cyritro.smart.counseling.data.AiCategoryItem;

final class ProfileItemClickListener implements View.OnClickListener {
   final CounselingProfileActivity activity;
   final AiCategoryItem item;

   ProfileItemClickListener(CounselingProfileActivity activity, AiCategoryItem item) {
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
