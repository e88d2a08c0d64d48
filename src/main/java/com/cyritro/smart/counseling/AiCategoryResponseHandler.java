/*
 * Turns a service reply into a ResultCallback call. When the result code equals "0000", the whole
 * reply object is passed on as JSON text with success true. Any other code reports false with
 * null. With a null callback the reply is dropped.
 */
package com.cyritro.smart.counseling;

import android.content.Context;

import com.cyritro.smart.counseling.network.BaseResponseHandler;

import org.json.JSONObject;

final class AiCategoryResponseHandler extends BaseResponseHandler {
   final CounselingProfileActivity activity;
   final ResultCallback callback;

   AiCategoryResponseHandler(CounselingProfileActivity counselingprofileactivity, Context context, ResultCallback resultcallback) {
      super(context);
      this.activity = counselingprofileactivity;
      this.callback = resultcallback;
   }

   @Override
   public final void onSuccess(String s, JSONObject jsonobject) {
      if("0000".equals(s)) {
         String s1 = jsonobject.toString();
         if(this.callback != null) {
            this.callback.onResult(true, s1);
         }
      } else if(this.callback != null) {
         this.callback.onResult(false, (String)null);
      }

   }
}
