/*
 * Turns the node list response into a callback result. Code "0000" passes the response's data
 * field as text, or "" if it is missing, with success true; any other code passes false and null.
 * Nothing happens without a callback.
 */
package com.cyritro.smart.counseling;

import android.content.Context;

import com.cyritro.smart.counseling.network.BaseResponseHandler;

import org.json.JSONObject;

final class NodeListResponseHandler extends BaseResponseHandler {
   final CounselingProfileActivity activity;
   final ResultCallback callback;

   NodeListResponseHandler(CounselingProfileActivity activity, Context context, ResultCallback callback) {
      super(context);
      this.activity = activity;
      this.callback = callback;
   }

   @Override
   public final void onSuccess(String errCode, JSONObject jsonData) {
      if("0000".equals(errCode)) {
         String data = CounselingJsonUtil.getStringOrEmpty(jsonData, "data");
         if(this.callback != null) {
            this.callback.onResult(true, data);
         }
      } else if(this.callback != null) {
         this.callback.onResult(false, null);
      }

   }
}
