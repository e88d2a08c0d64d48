/*
 * Background task that asks the node service for all counseling nodes under a fixed parent id.
 * Sub-accounts (id type 2) only see an alert posted to the UI thread. Other users get a request
 * carrying their phone number and user index, sent under code BRGTW0013. NodeListResponseHandler
 * pulls out the data field and NodeListCallback posts 1003 or 1004 to the activity, so the null
 * from doInBackground carries nothing.
 */
package com.cyritro.smart.counseling;

import android.os.AsyncTask;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.cyritro.smart.counseling.network.ServiceClient;

import org.json.JSONObject;

final class NodeListLoadTask extends AsyncTask {
   final CounselingProfileActivity activity;

   NodeListLoadTask(CounselingProfileActivity activity) {
      this.activity = activity;
   }

   private Void loadNodeList() {
      Void result;
      // A cancelled task sends nothing, so neither 1003 nor 1004 is posted.
      if(this.isCancelled()) {
         result = null;
      } else {
         NodeListCallback nodelistcallback = new NodeListCallback(this);
         JSONObject jsonobject = new JSONObject();
         UserInfo userInfo = UserManager.getInstance().getUserInfo();
         if(userInfo.getIdType() == 2) {
            // doInBackground runs off the UI thread, so the dialog is built and shown on it.
            this.activity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  CustomAlertDialog dialog = new CustomAlertDialog(NodeListLoadTask.this.activity);
                  dialog.setMessageWithButtons(NodeListLoadTask.this.activity.getString(R.string.wibeetalk_sub_account_can_not_use_service), null, null);
                  dialog.show();
               }
            });
         } else {
            try {
               jsonobject.put("service", "node");
               jsonobject.put("command", "getAllNodeList");
               jsonobject.put("domainId", "CYRITRO_DOMAIN");
               jsonobject.put("parentId", "TALK_WIBEE_MAIN");
               jsonobject.put("form", "node");
               jsonobject.put("serviceType", "SVTLK");
               jsonobject.put("customerTel", userInfo.getPhoneNo(this.activity));
               jsonobject.put("userIndex", userInfo.useridx());
            } catch (Exception e) {
               // A failed put is only swallowed, and the request below is still sent with whatever
               // fields were set before the failure.
               Exception exception = e;
               exception.getMessage();
            }

            // The response handler receives the activity twice: once as the screen to update, and
            // once as its Context for the base handler.
            ServiceClient serviceclient = new ServiceClient(this.activity);
            NodeListResponseHandler nodelistresponsehandler = new NodeListResponseHandler(this.activity, this.activity, nodelistcallback);
            serviceclient.requestCancelable("BRGTW0013", jsonobject, false, nodelistresponsehandler);
         }

         result = null;
      }

      return result;
   }

   @Override
   protected final Object doInBackground(Object[] params) {
      return this.loadNodeList();
   }
}
