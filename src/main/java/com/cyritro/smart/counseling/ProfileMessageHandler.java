/*
 * Handler that receives the results posted by the load callbacks. Every case adds one to loadState
 * and calls dismissLoading. Case 1001 parses the static counselorCode text with Gson into
 * aiCategory, adds one AiCategoryItem per index and adds the AI menu entries. Case 1003 parses
 * subjectCode into counseling categories, keeps those whose webview flag is not "N" and adds the
 * counseling menu entries. Cases 1002 and 1004 do only the shared steps.
 */
package com.cyritro.smart.counseling;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.cyritro.smart.counseling.data.AiCategoryData;
import com.cyritro.smart.counseling.data.AiCategoryItem;
import com.cyritro.smart.counseling.data.CounselingData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

final class ProfileMessageHandler extends Handler {
   final CounselingProfileActivity activity;

   ProfileMessageHandler(CounselingProfileActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message message) {
      switch (message.what) {
         case 1001:
            this.activity.loadState++;
            this.activity.dismissLoading();
            String json = CounselingProfileActivity.counselorCode;
            AiCategoryData aicategorydata = null;
            if(json != null && json.length() > 0) {
               new ArrayList();
               Type type = (new AiCategoryTypeToken()).getType();
               aicategorydata = (AiCategoryData)(new Gson()).fromJson(json, type);
            }

            this.activity.aiCategory = aicategorydata;
            if(this.activity.aiCategory != null) {
               // Each index i combines the i-th entry of five parallel result lists, and the count
               // comes from the category id list. For example, three ids give three items, each
               // also copying the shared INNER_ID, USER and CHANNEL_ID.
               for(int i = 0; i < this.activity.aiCategory.WIBEE_TALK_RESULT.cs_ai_category_id.size(); ++i) {
                  AiCategoryItem aicategoryitem = new AiCategoryItem();
                  aicategoryitem.categoryId = this.activity.aiCategory.WIBEE_TALK_RESULT.cs_ai_category_id.get(i);
                  aicategoryitem.categoryText = this.activity.aiCategory.WIBEE_TALK_RESULT.cs_ai_category_text.get(i);
                  aicategoryitem.nodeId = this.activity.aiCategory.WIBEE_TALK_RESULT.cs_node_id.get(i);
                  aicategoryitem.nodeName = this.activity.aiCategory.WIBEE_TALK_RESULT.cs_node_name.get(i);
                  aicategoryitem.aiUseState = this.activity.aiCategory.WIBEE_TALK_RESULT.cs_ai_use_state.get(i);
                  aicategoryitem.innerId = this.activity.aiCategory.INNER_ID;
                  aicategoryitem.user = this.activity.aiCategory.USER;
                  aicategoryitem.channelId = this.activity.aiCategory.CHANNEL_ID;
                  // Items are appended, not replaced, so aiItems keeps anything added before this
                  // message.
                  this.activity.aiItems.add(aicategoryitem);
               }

               CounselingProfileActivity.addAiMenuItems(this.activity);
               return;
            }
            // Empty counselorCode text or a null Gson result ends here without building items or
            // menu entries.
            break;
         case 1002:
            this.activity.loadState++;
            this.activity.dismissLoading();
            return;
         case 1003:
            this.activity.loadState++;
            this.activity.dismissLoading();
            this.activity.counselorList = CounselingJsonUtil.parseNodeCategories(CounselingProfileActivity.subjectCode);
            if(this.activity.counselorList != null) {
               Iterator iterator = this.activity.counselorList.iterator();

               while(iterator.hasNext()) {
                  CounselingData counselingdata = (CounselingData)iterator.next();
                  // Only a flag exactly equal to "N" is left out, so an empty flag from a missing
                  // key is kept.
                  if(!counselingdata.webviewFlag.equals("N")) {
                     this.activity.counselingItems.add(counselingdata);
                  }
               }

               CounselingProfileActivity.addCounselingMenuItems(this.activity);
               return;
            }
            // A null list, which comes from an empty subjectCode, adds no menu entries.
            break;
         case 1004:
            this.activity.loadState++;
            this.activity.dismissLoading();
            return;
      }

   }
}
