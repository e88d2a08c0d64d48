/*
 * Passes a service reply to a ResultCallback. For result code "0000" it extracts the data field as
 * text, which is empty when missing or null, and reports success. Any other code reports failure
 * with null. Without a callback nothing happens.
 */
package com.cyritro.smart.counseling;

import android.content.Context;

import com.cyritro.smart.counseling.network.BaseResponseHandler;

import org.json.JSONObject;

final class NodeListResponseHandler extends BaseResponseHandler {
   final CounselingProfileActivity activity;
   final ResultCallback callback;

   NodeListResponseHandler(CounselingProfileActivity counselingprofileactivity, Context context, ResultCallback resultcallback) {
      super(context);
      this.activity = counselingprofileactivity;
      this.callback = resultcallback;
   }

   @Override
   public final void onSuccess(String s, JSONObject jsonobject) {
      if("0000".equals(s)) {
         String s1 = CounselingJsonUtil.getStringOrEmpty(jsonobject, "data");
         if(this.callback != null) {
            this.callback.onResult(true, s1);
         }
      } else if(this.callback != null) {
         this.callback.onResult(false, (String)null);
      }

   }
}
