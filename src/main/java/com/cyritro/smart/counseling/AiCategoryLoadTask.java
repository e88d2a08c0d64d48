/*
 * Background task that asks the service for AI counseling categories for the current user.
 * Sub-accounts (id type 2) only get an alert, posted to the UI thread, and no request is sent.
 * Other users get a JSON request with the query key, channel name and user index, sent through
 * ServiceClient under code BRGTW0014. The response passes to AiCategoryResponseHandler and then to
 * AiCategoryCallback, which posts 1001 or 1002 to the activity's handler. doInBackground returns
 * null on every path, so the result reaches the activity only through that callback chain.
 */
package com.cyritro.smart.counseling;

import android.os.AsyncTask;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.cyritro.smart.counseling.network.ServiceClient;

import org.json.JSONObject;

final class AiCategoryLoadTask extends AsyncTask {
   final CounselingProfileActivity activity;

   AiCategoryLoadTask(CounselingProfileActivity activity) {
      this.activity = activity;
   }

   private Void loadAiCategories() {
      Void result;
      // A cancelled task sends nothing and creates no callback, so the activity receives neither
      // 1001 nor 1002.
      if(this.isCancelled()) {
         result = null;
      } else {
         // The callback keeps this task so it can reach the activity's finished flag and handler
         // when the response arrives.
         AiCategoryCallback aicategorycallback = new AiCategoryCallback(this);
         new JSONObject();
         UserInfo userInfo = UserManager.getInstance().getUserInfo();
         if(userInfo.getIdType() == 2) {
            // doInBackground runs off the UI thread, so the dialog is built and shown on it.
            this.activity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  CustomAlertDialog dialog = new CustomAlertDialog(AiCategoryLoadTask.this.activity);
                  dialog.setMessageWithButtons(AiCategoryLoadTask.this.activity.getString(R.string.wibeetalk_sub_account_can_not_use_service), null, null);
                  dialog.show();
               }
            });
         } else {
            JSONObject request = new JSONObject();

            Exception exception;
            try {
               request.put("QUERY", "$WOORICOMMONGETCAT_NODE0000000595$");
               request.put("CHANNEL_ID", ServerConfig.appName);
               request.put("INNER_ID", "");
               request.put("USER", userInfo.useridx());
            } catch (Exception e) {
               // If filling the request fails, the request is sent from here with the fields put
               // so far, and the method returns early, so the send below runs only on the normal
               // path.
               exception = e;
               exception.getMessage();
               ServiceClient serviceclient = new ServiceClient(this.activity);
               AiCategoryResponseHandler aicategoryresponsehandler = new AiCategoryResponseHandler(this.activity, this.activity, aicategorycallback);
               serviceclient.requestCancelable("BRGTW0014", request, false, aicategoryresponsehandler);
               return null;
            }

            ServiceClient serviceclient = new ServiceClient(this.activity);
            AiCategoryResponseHandler aicategoryresponsehandler = new AiCategoryResponseHandler(this.activity, this.activity, aicategorycallback);
            serviceclient.requestCancelable("BRGTW0014", request, false, aicategoryresponsehandler);
         }

         result = null;
      }

      return result;
   }

   @Override
   protected final Object doInBackground(Object[] params) {
      return this.loadAiCategories();
   }
}
