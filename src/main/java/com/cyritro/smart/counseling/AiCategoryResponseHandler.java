/*
 * Turns the AI category response into a callback result. Code "0000" passes the whole response
 * object as a JSON string with success true; any other code passes false and null. Nothing happens
 * when the callback is null.
 */
package com.cyritro.smart.counseling;

import android.content.Context;

import com.cyritro.smart.counseling.network.BaseResponseHandler;

import org.json.JSONObject;

final class AiCategoryResponseHandler extends BaseResponseHandler {
   final CounselingProfileActivity activity;
   final ResultCallback callback;

   AiCategoryResponseHandler(CounselingProfileActivity activity, Context context, ResultCallback callback) {
      super(context);
      this.activity = activity;
      this.callback = callback;
   }

   @Override
   public final void onSuccess(String errCode, JSONObject jsonData) {
      if("0000".equals(errCode)) {
         String data = jsonData.toString();
         if(this.callback != null) {
            this.callback.onResult(true, data);
         }
      } else if(this.callback != null) {
         this.callback.onResult(false, null);
      }

   }
}
