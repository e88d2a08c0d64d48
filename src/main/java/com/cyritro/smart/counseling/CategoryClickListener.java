/*
 * Click listener bound to one counseling category. A click opens that category through the
 * activity, and clicks are ignored once the activity has finished.
 */
package com.cyritro.smart.counseling;

import android.view.View;

import com.cyritro.smart.counseling.data.CounselingData;

final class CategoryClickListener implements View.OnClickListener {
   final CounselingProfileActivity activity;
   final CounselingData category;

   CategoryClickListener(CounselingProfileActivity activity, CounselingData category) {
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
