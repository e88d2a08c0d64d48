/*
 * Click listener bound to one counseling category. A click asks the profile activity to open
 * counseling for it, and is ignored after the activity has been marked finished.
 */
package com.cyritro.smart.counseling;

import android.view.View;

import com.cyritro.smart.counseling.data.CounselingData;

final class CategoryTapListener implements View.OnClickListener {
   final CounselingProfileActivity activity;
   final CounselingData category;

   CategoryTapListener(CounselingProfileActivity counselingprofileactivity, CounselingData counselingdata) {
      this.activity = counselingprofileactivity;
      this.category = counselingdata;
   }

   @Override
   public final void onClick(View view) {
      if(!this.activity.finished) {
         this.activity.openCounseling(this.category);
      }

   }
}
