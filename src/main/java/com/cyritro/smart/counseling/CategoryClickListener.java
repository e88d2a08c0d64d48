/*
 * Click listener bound to one counseling category. A click opens counseling for that category
 * through the profile activity, and does nothing once the activity has been marked finished.
 */
package com.cyritro.smart.counseling;

import android.view.View;

import com.cyritro.smart.counseling.data.CounselingData;

final class CategoryClickListener implements View.OnClickListener {
   final CounselingProfileActivity activity;
   final CounselingData category;

   CategoryClickListener(CounselingProfileActivity counselingprofileactivity, CounselingData counselingdata) {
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
