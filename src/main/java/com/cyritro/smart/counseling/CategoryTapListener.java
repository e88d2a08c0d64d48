/*
 * Holds one counseling category for a view. On any click it asks the activity to open counseling
 * for that category, and does nothing once the activity is finished.
 */
package com.cyritro.smart.counseling;

import android.view.View;

import com.cyritro.smart.counseling.data.CounselingData;

final class CategoryTapListener implements View.OnClickListener {
   final CounselingProfileActivity activity;
   final CounselingData category;

   CategoryTapListener(CounselingProfileActivity activity, CounselingData category) {
      this.activity = activity;
      this.category = category;
   }

   @Override
   public final void onClick(View view) {
      if(!this.activity.finished) {
         this.activity.openCounseling(this.category);
      }

   }
}
